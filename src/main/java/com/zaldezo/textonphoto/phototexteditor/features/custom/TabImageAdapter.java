/*
 * Builds the tab strip for a ViewPager with one thumbnail tab per pager page, loading each tab's
 * image through Glide from a remote edit-image path named by the sticker at the same position. The
 * tab count comes from the pager's adapter, while the images come from the sticker list, which
 * setImageSource can swap later to rebind every tab. The tab at the current indicator position is
 * marked selected, and tapping a tab moves the pager to that page.
 */
package com.zaldezo.textonphoto.phototexteditor.features.custom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zaldezo.textonphoto.phototexteditor.AppConstants;
import com.zaldezo.textonphoto.phototexteditor.R;
import com.zaldezo.textonphoto.phototexteditor.stickerview.StickerList;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class TabImageAdapter extends RecyclerTabLayout.Adapter<TabImageAdapter.TabViewHolder> {

  private Context context;
  private PagerAdapter pagerAdapter;
  private StickerList imageSource;


  public TabImageAdapter(ViewPager viewPager, Context context, StickerList imageSource) {
    super(viewPager);

    this.context = context;
    // The pager's adapter is read once here, so if the ViewPager gets a new adapter later, the tab
    // count still follows this old one.
    this.pagerAdapter = viewPager.getAdapter();
    this.imageSource = imageSource;
  }

  @Override
  public int getItemCount() {
    return pagerAdapter.getCount();
  }

  @Override
  public void onBindViewHolder(TabViewHolder holder, int position) {
    // The position is used directly as an index into the sticker list, so the list is expected to
    // line up with the pager's pages; with no list, no load is started.
    if(imageSource != null && imageSource.getStickers() != null) {
      Glide.with(context).load(AppConstants.serverUrl("https://storage.example") + "/photo-editor-pro/edit_image/" + imageSource.getStickers().get(position).getImageName()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.thumbnail);
    }
    // Holders are recycled, so the selected state is cleared first; without this, a reused tab
    // would keep the highlight of the position it showed before.
    holder.thumbnail.setSelected(false);
    if(position == getCurrentIndicatorPosition()){
      holder.thumbnail.setSelected(true);
    }
  }

  @Override
  public TabViewHolder onCreateViewHolder(ViewGroup parent, final int position) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_tab_view, parent, false);
    return new TabViewHolder(view);
  }

  public void setImageSource(StickerList imageSource){
    this.imageSource = imageSource;
    notifyDataSetChanged();
  }

  public class TabViewHolder extends RecyclerView.ViewHolder {
    ImageView thumbnail;

    public TabViewHolder(View itemView) {
      super(itemView);

      thumbnail = itemView.findViewById(R.id.image);

      itemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Moving the pager to the tapped tab's position lets the pager drive which tab is shown
          // as selected.
          getViewPager().setCurrentItem(getAdapterPosition());
        }
      });
    }
  }
}
