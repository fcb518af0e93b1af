/*
 * Shows one RecodeFile page inside the image pager. For a record of type 0 it shows the video
 * cover and overlay and hides the zoomable PhotoView; otherwise the PhotoView shows the image
 * loaded through Glide. The record travels as a serialized argument from newInstance to onCreate,
 * which must run before onCreateView reads it. Zoom changes and taps go to the
 * ImageFragmentDeleget given to setOnZoom, and rotate reloads the image with a rotation transform
 * and keeps the last angle.
 */
package com.bravobex.album.img.view;

import android.content.Context;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bravobex.R;
import com.mobile.common.vo.RecodeFile;
import com.mobile.commonlibrary.common.glide.RotateTransformation;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 根据传过来的RecodeFile加载图片或视频封面
 */
public class ImageFragment extends Fragment {


    private RecodeFile url;
    public PhotoView img_fragment_item;
    /**
     * Last angle in degrees passed to rotate; it starts at 0 and changes only when the reload
     * actually runs.
     */
    private float rotation = 0;
    /**
     * Receiver of zoom and tap events; each callback checks it for null, so events before
     * setOnZoom are dropped.
     */
    private ImageFragmentDeleget onZoom;

    public void setOnZoom(ImageFragmentDeleget onZoom) {
        this.onZoom = onZoom;
    }

    /**
     * Stores the record under "url" in the arguments bundle so it survives fragment recreation.
     */
    public static ImageFragment newInstance(RecodeFile url) {
        ImageFragment imgFragment = new ImageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("url", url);
        imgFragment.setArguments(bundle);
        return imgFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            url = (RecodeFile) getArguments().getSerializable("url");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_mm_photo, container, false);
        img_fragment_item = (PhotoView) rootView.findViewById(R.id.img_fragment_item);
        ImageView img_fragment_item_video = (ImageView) rootView.findViewById(R.id.img_fragment_item_video); //视频等用于区分图片和视频
        if(url.getiFileType() == 0){
            img_fragment_item_video.setVisibility(View.VISIBLE);
            img_fragment_item.setVisibility(View.GONE);
            ImageView img_fragment_item_video_bg = (ImageView) rootView.findViewById(R.id.img_fragment_item_video_bg); //视频封面
            // A null cover or the "HW" value falls back to the bundled default file image.
            if(url.getStrImage() == null || "HW".equals(url.getStrImage())){
                Glide.with(getContext()).load(R.mipmap.mm_img_default_file).thumbnail(0.5f).into(img_fragment_item_video_bg);
            }else{
                Glide.with(getContext()).load(url.getStrImage()).thumbnail(0.5f).into(img_fragment_item_video_bg);
            }
        }
        Glide.with(getContext()).load(url.getStrImage()).thumbnail(0.5f).into(img_fragment_item);
        img_fragment_item.setOnMatrixChangeListener(new PhotoViewAttacher.OnMatrixChangedListener() {
            @Override
            public void onMatrixChanged(RectF rect) {
                if (onZoom != null) {
                    // The page counts as unzoomed when left and right edges lie within 1 px of the
                    // view's edges, or top and bottom do; in a 1080 px wide view, left 0 and right
                    // 1080 calls zoomClose, while after zooming in left becomes negative (say
                    // -200) and zoomOpen is called.
                    if ((Math.abs(rect.left) < 1 && Math.abs(img_fragment_item.getWidth() - rect.right) < 1) || (Math.abs(rect.top) < 1 && Math.abs(img_fragment_item.getHeight() - rect.bottom) < 1)) {
                        onZoom.zoomClose();
                    } else {
                        onZoom.zoomOpen();
                    }
                }
            }
        });
        img_fragment_item_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onZoom != null) { //进行轮播隐藏和出现
                    onZoom.onClick(url);
                }
            }
        });
        img_fragment_item.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                if (onZoom != null) { //进行轮播隐藏和出现
                    onZoom.onClick(url);
                }
            }
        });
        return rootView;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Sets the transform's angle first, then reloads through Glide with it; the first press in the
     * activity passes (0 + 270) % 360 = 270.
     */
    public void rotate(Context context,float degree){
        RotateTransformation rotateTransformation = RotateTransformation.getInstance(context);
        rotateTransformation.update(degree);
        if(img_fragment_item != null && url != null) {
            Glide.with(getContext()).load(url.getStrImage()).thumbnail(0.5f).transform(rotateTransformation).into(img_fragment_item);
            rotation = degree;
        }
    }

    /**
     * Callbacks the host uses to lock or unlock pager swiping and to react to taps on the page.
     */
    public interface ImageFragmentDeleget {
        void zoomOpen();

        void zoomClose();

        void onClick(RecodeFile info);
    }

}
