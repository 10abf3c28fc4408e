/*
 * Turns bookstore user actions into analytics events whose names depend on the channel the helper
 * was built for. Each tracking method checks that the context and channel type are present, then
 * switches on the channel type: "pick", "boy", "girl" and "publish" map to the selection, male,
 * female and publication name parts. For example, channel "boy" makes trackPullRefresh send
 * "bookstore_male_pullrefresh". The context and channel are the only state; as a lifecycle
 * observer the helper clears both on ON_DESTROY, after which every tracking method sends nothing
 * and getBannerName returns an empty string.
 */
package com.dalsavel.reader.bookstore.ui;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.text.TextUtils;

import com.dalsavel.reader.util.CommonMethod;

public class BookstoreStatisticsHelper implements LifecycleObserver {

    /**
     * Held until the observed lifecycle is destroyed, then set to null so the helper no longer
     * refers to it.
     */
    private Context context;
    /**
     * Selects the channel-specific event names; an unrecognised non-empty value matches no case,
     * so the only event still sent is the caller's statName in trackTotalAdClick.
     */
    private String channelType;

    /**
     * Neither argument is checked here; a null context or an empty channel is accepted and makes
     * every tracking method do nothing.
     */
    public BookstoreStatisticsHelper(Context context, String channelType){
        this.context = context;
        this.channelType = channelType;
    }

    /**
     * 下拉刷新
     */
    public void trackPullRefresh(){
        // Both checks are needed: the fields become null after ON_DESTROY, and a switch on a null
        // String would throw.
        if(context != null && !TextUtils.isEmpty(channelType)){
            // Case matching is exact and case-sensitive, so "Boy" falls through to default and
            // sends nothing.
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,"bookstore_selection_pullrefresh");
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,"bookstore_male_pullrefresh");
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,"bookstore_female_pullrefresh");
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,"bookstore_publication_pullrefresh");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 热门点击
     * @param position 位置
     * @param statName 统计名称
     */
    public void trackHotItemClick(int position,String statName){
        // For a known channel, statName is sent first, and position then splits the click into the
        // front group or the rest. With channel "pick" and position 2 the events are statName,
        // "bookstore_selection_hot_firstfour" and "bookstore_selection_hot_2"; with position 7
        // they are statName and "bookstore_selection_hot_others".
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,statName);
                    // Positions 0 through 4 form the front group and also get a per-position event
                    // built from the number itself.
                    if(position < 5){
                        CommonMethod.sendClickEvent(context,"bookstore_selection_hot_firstfour");
                        CommonMethod.sendClickEvent(context,"bookstore_selection_hot_" + position);
                    }else{
                        CommonMethod.sendClickEvent(context,"bookstore_selection_hot_others");
                    }
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,statName);
                    if(position < 5){
                        CommonMethod.sendClickEvent(context,"bookstore_male_hot_firstfour");
                        CommonMethod.sendClickEvent(context,"bookstore_male_hot_" + position);
                    }else{
                        CommonMethod.sendClickEvent(context,"bookstore_male_hot_others");
                    }
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,statName);
                    if(position < 5){
                        CommonMethod.sendClickEvent(context,"bookstore_female_hot_firstfour");
                        CommonMethod.sendClickEvent(context,"bookstore_female_hot_" + position);
                    }else{
                        CommonMethod.sendClickEvent(context,"bookstore_female_hot_others");
                    }
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,statName);
                    if(position < 5){
                        CommonMethod.sendClickEvent(context,"bookstore_publication_hot_firstfour");
                        CommonMethod.sendClickEvent(context,"bookstore_publication_hot_" + position);
                    }else{
                        CommonMethod.sendClickEvent(context,"bookstore_publication_hot_others");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 广告点击
     * @param statName 统计名称
     */
    public void trackTotalAdClick(String statName){
        // Unlike the other methods, the caller's statName is sent before the channel switch, so it
        // goes out whenever the channel is non-empty, even if the channel matches no case; an
        // empty statName is skipped and only the channel total is sent.
        if(context != null && !TextUtils.isEmpty(channelType)){
            if(!TextUtils.isEmpty(statName)){
                CommonMethod.sendClickEvent(context,statName);
            }
            // The channel total follows the specific ad name, so for channel "pick" one click
            // yields statName and then "bookstore_selection_totaladclicks".
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,"bookstore_selection_totaladclicks");
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,"bookstore_male_totaladclicks");
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,"bookstore_female_totaladclicks");
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,"bookstore_publication_totaladclicks");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 长按屏蔽
     */
    public void trackLongPressAd(){
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,"bookstore_selection_longpressad");
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,"bookstore_male_longpressad");
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,"bookstore_female_longpressad");
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,"bookstore_publication_longpressad");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 长按屏蔽删除
     */
    public void trackLongPressAdDelete(){
        // Uses the same checks and channel mapping as trackLongPressAd; only the event suffix
        // differs.
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,"bookstore_selection_longpressad_delete");
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,"bookstore_male_longpressad_delete");
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,"bookstore_female_longpressad_delete");
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,"bookstore_publication_longpressad_delete");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 长按屏蔽取消
     */
    public void trackLongPressAdCancel(){
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,"bookstore_selection_longpressad_canclel");
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,"bookstore_male_longpressad_canclel");
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,"bookstore_female_longpressad_canclel");
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,"bookstore_publication_longpressad_canclel");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 分类点击
     */
    public void trackCategoryClick(){
        // Sends a single event per call; the event name for each channel is written out in its own
        // case, so renaming an event means editing every case.
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,"bookstore_selection_catagory");
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,"bookstore_male_catagory");
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,"bookstore_female_catagory");
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,"bookstore_publication_catagory");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载更多
     */
    public void trackLoadMore(){
        // Fires once per call; the caller decides when a load-more happened, and this method only
        // maps the channel to its event name.
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch(channelType){
                case "pick": //精选
                    CommonMethod.sendClickEvent(context,"bookstore_selection_loadmore");
                    break;
                case "boy": //男生
                    CommonMethod.sendClickEvent(context,"bookstore_male_loadmore");
                    break;
                case "girl": //女生
                    CommonMethod.sendClickEvent(context,"bookstore_female_loadmore");
                    break;
                case "publish": //出版
                    CommonMethod.sendClickEvent(context,"bookstore_publication_loadmore");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 根据当前channel返回banner Name
     * @return channel对应的Banner Name
     */
    public String getBannerName(){
        // Starts empty so that a cleared helper, a missing context or an unrecognised channel all
        // return "" rather than null; for channel "girl" the result is "bookstore_female_banner".
        String targetName = "";
        // Nothing is sent here, yet a null context still gives an empty name, because this method
        // uses the same check as the tracking methods.
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch(channelType){
                case "pick":
                    targetName = "bookstore_selection_banner";
                    break;
                case "boy":
                    targetName = "bookstore_male_banner";
                    break;
                case "girl":
                    targetName = "bookstore_female_banner";
                    break;
                case "publish":
                    targetName = "bookstore_publication_banner";
                    break;
                default:
                    break;
            }
        }
        return targetName;
    }



    /**
     * 页面PV统计
     *
     */
    public void trackPageView() {
        // Page views go through the same click-event call as the other methods and use the suffix
        // pv, for example "bookstore_publication_pv" for channel "publish".
        if(context != null && !TextUtils.isEmpty(channelType)){
            switch (channelType){
                case "pick":
                    CommonMethod.sendClickEvent(context, "bookstore_selection_pv");
                    break;
                case "boy":
                    CommonMethod.sendClickEvent(context, "bookstore_male_pv");
                    break;
                case "girl":
                    CommonMethod.sendClickEvent(context, "bookstore_female_pv");
                    break;
                case "publish":
                    CommonMethod.sendClickEvent(context, "bookstore_publication_pv");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reached through the lifecycle adapter when the owner is destroyed; nulling both fields
     * releases the context and makes later calls do nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void helperDestroy() {
        context = null;
        channelType = null;
    }

}
