/*
 * Backs a share-platform row with five fixed entries, pairing each icon in mImgMap with the label
 * at the same index of mTextMap. The constructor copies both arrays into lists. onCreateViewHolder
 * inflates and scales each row, and onBindViewHolder loads the icon through ImageLoader and
 * attaches the click callback. The callback hands back the label text, which callers switch on, so
 * the labels act as platform keys.
 */
package com.lorrorel.xiaobai.baseui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class ShareGalleryAdapter extends RecyclerView.Adapter<ShareGalleryAdapter.ViewHolder> {

    private List<String> mText;
    private List<Integer> mImg;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Must keep the same length and order as mTextMap, because the constructor indexes both arrays
     * with one counter.
     */
    int[] mImgMap = { R.drawable.lz_umengshared_weixin, R.drawable.lz_umengshared_weixinp, R.drawable.lz_umengshared_qq,
            R.drawable.lz_umengshared_weibo, R.drawable.lz_umengshared_qzone };
    /**
     * These strings are matched exactly by the share screen's switch, so changing one silently
     * drops that platform's action.
     */
    String[] mTextMap = { "微信", "朋友圈", "QQ", "微博", "Qzone" };

    public interface OnItemClickLitener
    {
        void onItemClick(View view, int position, String text);
    }

    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Set this before rows are bound, because onBindViewHolder attaches a click listener only when
     * the callback is non-null.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ShareGalleryAdapter(Context context){
        mImg = new ArrayList<Integer>();
        mText = new ArrayList<String>();
        for (int i = 0; i < mImgMap.length; i++) {
            mImg.add(mImgMap[i]);
            mText.add(mTextMap[i]);
        }
        mInflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
        options = Utils.getDisplayOptions(R.color.transparent);
    }

    @Override
    public int getItemCount() {
        return mImg.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImg;
        TextView mText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = mInflater.inflate(R.layout.recyclerview_share_item_layout,
                viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mImg = (ImageView) view.findViewById(R.id.iv_recyclerview_item);
        viewHolder.mText = (TextView) view.findViewById(R.id.tv_recyclerview_item);
        // Scales the inflated row's dimensions for the current screen before the holder is
        // returned.
        AutoUtils.autoSize(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
        imageLoader.displayImage("drawable://"+mImg.get(i), viewHolder.mImg,options);
        viewHolder.mText.setText(mText.get(i));
        // 如果设置了回调，则设置点击事件
        if (mOnItemClickLitener != null)
        {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // i is the position captured at bind time; it stays right here because the
                    // lists never change after construction.
                    mOnItemClickLitener.onItemClick(viewHolder.itemView, i, mText.get(i));
                }
            });
        }
    }
}
