package com.cytabex.ppc.activity;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.prinorio.gamecenter.R;
import com.prinorio.picmgr.BitmapMgr;
import com.prinorio.ui.pager.BasePager;
import com.cytabex.ppc.widgets.GameDetailDragPhotoView;

public class BigImgViewPage extends BasePager {

	private GameDetailDragPhotoView dragPhotoView;
	private String smallImgUrl;
	private String bigImgUrl;
	private ProgressBar loadingPB;

	public BigImgViewPage(RootActivity activity, String smallImgUrl,
			String bigImgUrl) {
		super(activity);
		this.smallImgUrl = smallImgUrl;
		this.bigImgUrl = bigImgUrl;

	}

	@Override
	public View onCreateView() {
		View view = LayoutInflater.from(ctx).inflate(R.layout.page_bigimg,
				null);
		dragPhotoView = (GameDetailDragPhotoView) view
				.findViewById(R.id.big_dragview);
		dragPhotoView
				.setOnExitListener(new GameDetailDragPhotoView.OnExitListener() {
					@Override
					public void onExit(GameDetailDragPhotoView view, float x,
							float y, float width, float height) {
						// Exiting from any page finishes the gallery activity, not only this page.
						activity.finish();
					}
				});

		dragPhotoView
				.setOnTapListener(new GameDetailDragPhotoView.OnTapListener() {
					@Override
					public void onTap(GameDetailDragPhotoView view) {
					}
				});
		loadingPB = (ProgressBar) view.findViewById(R.id.loading_pb);
		BitmapMgr.ImageCallback callback = new BitmapMgr.ImageCallback() {

			@Override
			public void onLoad(Drawable bitmap, String path) {
					setBigImageDrawable(bitmap);
			}
		};
		// A non-null result is shown at once; otherwise the small image is loaded into the same
		// view, and the callback supplies the large one.
		Drawable drawable = BitmapMgr.load(bigImgUrl, callback, false);
		if(drawable == null){
			BitmapMgr.loadBitmap(dragPhotoView, smallImgUrl, 0);
		}else{
			setBigImageDrawable(drawable);
		}
		
		return view;
	}

	/**
	 * Hides the spinner and sets the image; both the immediate path and the callback path use
	 * this.
	 */
	private void setBigImageDrawable(Drawable d){
		loadingPB.setVisibility(View.INVISIBLE);
		dragPhotoView.setImageDrawable(d);
	}
	@Override
	public void loadData() {

	}

	@Override
	public void onActivityCreated() {

	}

	@Override
	public void onResume() {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onBack(int what, int arg1, int arg2, Object anything) {

	}

	@Override
	public String getPageName() {
		return null;
	}

}
