/*
 * Wraps one page's root view together with the slot it fills (previous, current or next), its
 * ViewType and an int of independent state bits. Each flag has a set, clear and test method that
 * touch only its own bit, and resetFlags wipes them all at once. ViewRecycler calls resetFlags
 * before pooling a holder, so a reused holder starts with no attached, styled or dirty state.
 */
package com.dalsavel.reader.readerad;

import android.view.View;

import com.dalsavel.reader.readerad.ViewManager.PageDirection;
import com.dalsavel.reader.readerad.ViewTypeResolver.ViewType;

/**
 * <p/>
 * 描述: 将阅读PageView 和 加载页面的 view 封装到一个统一的实体 viewHolder 中，
 * 此表示一个单一页面的 view 集合
 * <p/>
 */
public class PageViewHolder {

    // 当前页面的根视图
    public final View itemView;

    // 表示当前 View 的位置（上一页、当前或者下一页）
    public PageDirection pageIndex;

    // 表示当前 View 类型 ViewType
    public ViewType viewType;

    // 表示当前 ViewHolder 状态的标记
    int flags;

    /**
     * 是否与窗口绑定，可能显示也可能不显示，与加载的图片无关
     */
    static final int FLAG_ATTACHED = 1 << 0;

    /**
     * 当前 ViewHolder 是否处于回收池中标记
     * */
    static final int FLAG_RECYCLED = 1 << 1;

    /**
     * 是否已设置样式（背景、标题颜色）
     */
    static final int FLAG_STYLED = 1 << 2;

    /**
     * 当前 ViewHolder 是否处于动画状态标记
     */
    static final int FLAG_ANIMATED = 1 << 3;

    /**
     * 当前 ViewHolder 的数据是否发生改变
     */
    static final int FLAG_DIRTY = 1 << 4;

    public PageViewHolder(View itemView) {
        this.itemView = itemView;
    }

    /**
     * Setting ORs one bit in, and clearing ANDs with its complement, so the other flags survive.
     * For example, flags 0b10101 becomes 0b10100 after clearAttached.
     */
    public void setAttached() {
        this.flags |= FLAG_ATTACHED;
    }

    public void clearAttached() {
        this.flags &= ~FLAG_ATTACHED;
    }

    public boolean isAttached() {
        return (this.flags & FLAG_ATTACHED) != 0;
    }

    public void setRecycled() {
        this.flags |= FLAG_RECYCLED;
    }

    public void clearRecycled() {
        this.flags &= ~FLAG_RECYCLED;
    }

    /**
     * A test is true when its bit is present, whatever the other bits are.
     */
    public boolean isRecycled() {
        return (this.flags & FLAG_RECYCLED) != 0;
    }

    public void setStyled() {
        this.flags |= FLAG_STYLED;
    }

    public void clearStyled() {
        this.flags &= ~FLAG_STYLED;
    }

    public boolean isStyled() {
        return (this.flags & FLAG_STYLED) != 0;
    }

    public void setAnimated() {
        this.flags |= FLAG_ANIMATED;
    }

    public void clearAnimated() {
        this.flags &= ~FLAG_ANIMATED;
    }

    public boolean isAnimated() {
        return (this.flags & FLAG_ANIMATED) != 0;
    }

    public void setDirty() {
        this.flags |= FLAG_DIRTY;
    }

    public void clearDirty() {
        this.flags &= ~FLAG_DIRTY;
    }

    public boolean isDirty() {
        return (this.flags & FLAG_DIRTY) != 0;
    }

    /**
     * Clearing every bit also drops FLAG_STYLED, so a holder taken back out of the pool gets its
     * background and title colour applied again on its next bind.
     */
    public void resetFlags() {
        this.flags = 0;
    }

    @Override
    public String toString() {
        // Flags print as one decimal number. For example, attached plus styled shows flag=5 (bit
        // values 1 + 4).
        return "ViewHolder{" +
                "itemView=" + itemView +
                ", index=" + pageIndex +
                ", viewType=" + viewType +
                ", flag=" + flags +
                '}';
    }
}
