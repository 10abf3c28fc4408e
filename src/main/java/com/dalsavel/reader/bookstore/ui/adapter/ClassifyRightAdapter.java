/*
 * Lists the catalog entries of one category in a recycler view. Each row shows the title, book
 * count, subtitle and cover. A click opens the classify list screen with the gender, title and id,
 * then sends two click events. toStatName turns a tab key into the name used in the event string.
 */
package com.dalsavel.reader.bookstore.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.km.ui.adapter.BaseViewHolder;
import com.dalsavel.reader.R;
import com.dalsavel.reader.util.CommonMethod;
import com.dalsavel.reader.bookstore.model.response.ClassifyResponse;
import com.dalsavel.reader.router.Router;

import java.util.List;

public class ClassifyRightAdapter extends RecyclerView.Adapter<BaseViewHolder> {

  private List<ClassifyResponse.DataBean.CatalogBean> catalogs;
  private Context context;
  private String gender;

  public ClassifyRightAdapter(Context context, List<ClassifyResponse.DataBean.CatalogBean> catalogs, String gender) {
    this.context = context;
    this.catalogs = catalogs;
    this.gender = gender;
  }

  @NonNull @Override
  public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The row is inflated without attaching, since the recycler view adds it itself.
    View inflate = LayoutInflater.from(context).inflate(R.layout.classify_right_content_item, parent, false);
    return new BaseViewHolder(inflate);
  }

  @Override
  public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
    final ClassifyResponse.DataBean.CatalogBean catalog = catalogs.get(position);
    holder.setText(R.id.booK_title_tv, catalog.title);
    // The count view is hidden when the count is empty, but its text is still set below.
    holder.setVisible(R.id.book_num_tv, !TextUtils.isEmpty(catalog.num));
    holder.setText(R.id.book_num_tv, context.getString(R.string.bookstore_book_number, catalog.num));
    // Each "|" in the subtitle is padded with spaces, so "a|b" becomes "a | b"; the pipe is
    // escaped because replaceAll takes a regular expression.
    holder.setText(R.id.book_tag_tv, catalog.getSub_title().replaceAll("\\|", " | "));
    holder.setImageURI(R.id.book_cover_iv, catalog.image_link);

    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (!CommonMethod.isRepeatClick()) {
          Router.startClassifyListActivity(context, gender, catalog.title, catalog.id);
          // Example: gender "boy" gives the event "catagory_male_primarycatagory".
          CommonMethod.sendClickEvent(context, "catagory_" + toStatName(gender) + "_primarycatagory");
          CommonMethod.sendClickEvent(context, catalog.read_code);
        }
      }
    });
  }

  @Override
  public int getItemCount() {
    // Assumes the catalog list given to the constructor is not null.
    return catalogs.size();
  }

  /**
   * Values other than the three keys come back unchanged, so "pick" stays "pick"; a null argument
   * throws NullPointerException, because a switch on a null String does.
   */
  public static String toStatName(String gender) {
    switch (gender) {
      case "boy":
        return "male";
      case "girl":
        return "female";
      case "publish":
        return "publication";
    }
    return gender;
  }
}
