/*
 * Shows a gallery or file image scaled to the screen, lets the user rotate it in 90-degree steps,
 * and returns a result to the caller when sending. initView turns the incoming Uri into a file
 * path. creatBitmapPath then decodes a downsampled mBitmap into the ImageView. Each rotate tap
 * turns the original mBitmap by the running degree total into mRotationBitmap. Sending a rotated
 * image saves it as PNG on a background thread, which reports through mHandler to handleMessage on
 * the UI thread; without rotation the launching Intent is returned unchanged.
 */
package com.galveto.maitian.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.galveto.maitian.R;
import com.galveto.maitian.base.HFBaseActivity;
import com.galveto.maitian.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SendImageActivity extends HFBaseActivity implements View.OnClickListener,Handler.Callback{

	private Button btn_xuan,btn_send;
	private ImageView imageView;
	private String imgPath = "";
	private Intent mIntent;
	private Bitmap mRotationBitmap;
	private Bitmap mBitmap;
	private boolean isRotation=false;
	private Handler mHandler;
	/**
	 * Message codes sent from the save thread to handleMessage, which takes no action on START.
	 */
	private static final int START = 1;    // 开始保存  
    private static final int SUCCEED = 2;   // 保存成功  
    private static final int FAIL = 3;     // 保存失败  
    /**
     * Folder under the SD card root where rotated images are written; saveRotation creates it when
     * it is missing.
     */
    String dir = FileUtil.SDCardRoot +"maitian_dir_pic"+File.separator +"rotating";  

	@Override
	public int layoutResID() {
		return R.layout.act_sendimage;
	}

	@Override
	public void initView() {
		initNavigationBar("图片");
		mIntent = getIntent();
		// The Handler is bound to the thread running initView, so messages and posted Runnables
		// from the save thread run where views can be touched.
		mHandler=new Handler(this);
		imageView = (ImageView)findViewById(R.id.send_image_img);
		btn_xuan = (Button)findViewById(R.id.sendImg_btn_xuanzhuan);
		btn_send = (Button)findViewById(R.id.sendImg_btn_fasong);
		btn_xuan.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		// Must run before creatBitmapPath, which decodes from imgPath; a failed lookup yields an
		// empty string after a toast.
		imgPath = sendPicByUri(mIntent.getData());
		creatBitmapPath();
	}
	
	
	/**
     * 获取旋转角度，90的倍数   
     */  
    public int degree=0;
    /**
     * Adds 90 to the argument and stores it in degree; it is called with degree itself, so
     * successive taps give 90, 180, 270, 360, 450 and so on without wrapping.
     */
    public int getDegree( int rotation ) {  
       return degree = rotation + 90;  
    } 
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.sendImg_btn_xuanzhuan:
			// The rotation always starts from the unrotated mBitmap with the running total, so the
			// second tap turns the original by 180 rather than rotating the 90-degree result
			// again.
			mRotationBitmap =  rotateBitmap(mBitmap, getDegree(degree));
			imageView.setImageBitmap(mRotationBitmap);
			// rotateBitmap returns null only when mBitmap is null, so this flag records whether
			// there is a picture to save.
			isRotation = mRotationBitmap != null;
			break;
		case R.id.sendImg_btn_fasong:
			showLoadingView();
			// Saving runs off the UI thread, and the loading view stays up until handleMessage
			// gets SUCCEED or FAIL.
			if (isRotation) {
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						Message msg;
						mHandler.sendEmptyMessage(START);  
				        String imgPath = saveRotation(mRotationBitmap);  
				        if (null != imgPath && imgPath.length() >=1){  
				            msg = new Message();  
				            msg.what = SUCCEED;  
				            msg.obj = imgPath;  
				            mHandler.sendMessage(msg);  
				        }  
				        else{  
				            mHandler.sendEmptyMessage(FAIL);  
				        } 
					}
				}).start();
			}else {
				// With no rotation, the launching Intent, still carrying the picked Uri, is handed
				// back as the result.
				setResult(RESULT_OK, mIntent);
				finish();
	
			}
			break;

		default:
			break;
		}
		
	}
	
	public String saveRotation(Bitmap bitmap){

		// Returns null, which the caller reports as FAIL, when external storage is not mounted.
		boolean sdCardExist = Environment.getExternalStorageState()   
				.equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在    
				if (sdCardExist) {    
				File file = new File(dir);    
				if (!file.exists() || !file.isDirectory()) {
				    file.mkdirs();
				}  
						// Names are timestamped in milliseconds and carry no extension, although
						// the content is PNG.
						String fileName = dir + File.separator +"IMG_" + System.currentTimeMillis();

				File photoFile = new File(fileName);  
						try {
							photoFile.createNewFile();
						} catch (IOException e1) {
							e1.printStackTrace();
						}  
						FileOutputStream fos = null; 
						try {
							fos = new FileOutputStream(photoFile);
							// PNG is lossless, so the quality value 100 has no effect.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); //压缩保存到本地 
						} catch (FileNotFoundException e) {
							e.printStackTrace();
							return null;
						}
						if(fos!=null) {
							try {
								fos.flush();
								fos.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						// Recycling is posted to the UI thread so the ImageView drops its
						// reference before the bitmaps it may still draw are freed.
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								if (imageView != null) {
									imageView.setImageBitmap(null);
								}
								if(mBitmap!=null){
									mBitmap.recycle();
								}
								if(mRotationBitmap!=null){
									mRotationBitmap.recycle();
								}
							}
						});
				return fileName;
	}  
		return null;
	}
	
	/**
	 * 选取相册处理方法
	 */
	private String sendPicByUri(Uri selectedImage) {
		// Content Uris resolve through MediaStore's DATA column; when the resolver returns no
		// cursor, the Uri path is treated as a plain file path.
		Cursor cursor = this.getContentResolver().query(selectedImage, null,
				null, null, null);
		String sysFilePahtName = null;
		String fileName = getResources().getString(R.string.cant_find_pictures);
		Toast toa;

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				if (columnIndex >= 0) {
					sysFilePahtName = cursor.getString(columnIndex);
				}
			}
			cursor.close();

			// The literal text "null" counts as not found, the same as a real null.
			if (sysFilePahtName == null || sysFilePahtName.equals("null")) {
				toa = Toast.makeText(this, fileName, Toast.LENGTH_SHORT);
				toa.setGravity(Gravity.CENTER, 0, 0);
				toa.show();
				return "";
			}
		} else {
			File file = new File(selectedImage.getPath());
			if (!file.exists()) {
				toa = Toast.makeText(this, fileName, Toast.LENGTH_SHORT);
				toa.setGravity(Gravity.CENTER, 0, 0);
				toa.show();
				return "";
			}
			sysFilePahtName = file.getAbsolutePath();
		}
		return sysFilePahtName;
	}

    /** 
     * 旋转Bitmap 
     */  
     public Bitmap rotateBitmap( Bitmap b, int rotateDegree) {  
      // A zero angle or a missing bitmap returns the input unchanged.
      if (rotateDegree == 0 || b == null) {
         return b;
      }
      Bitmap returnBitmap = null;  
      Matrix matrix = new Matrix();  
      matrix.setRotate(rotateDegree, b.getWidth(), b.getHeight());  
      try{  
         returnBitmap = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);  
      }catch (Exception e){  
         e.printStackTrace();  
      }  
      // Falls back to the source bitmap if createBitmap threw, so a non-null source never yields
      // null.
      if (null == returnBitmap){  
         returnBitmap = b;  
      } 
      return returnBitmap;  
   }  
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBitmap != null) {
			mBitmap.recycle();
		}
		mBitmap=null;
		imageView=null;
		System.gc();
	}
	
	public void creatBitmapPath() {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// This first pass only fills outWidth and outHeight; decodeFile returns no pixels here.
		opts.inJustDecodeBounds = true;
		if (mBitmap != null) {
			mBitmap.recycle();
		}
		mBitmap = BitmapFactory.decodeFile(imgPath, opts);
		
		int bmpWidth = opts.outWidth;
		int bmpHeight = opts.outHeight;
		
		// 获取屏幕宽高
		WindowManager mWManager = getWindowManager();
		@SuppressWarnings("deprecation")
		int W = mWManager.getDefaultDisplay().getWidth();
		@SuppressWarnings("deprecation")
		int H = mWManager.getDefaultDisplay().getHeight();
		
		opts.inSampleSize = 1;
		// Sampling is keyed to the longer side: a 4000x3000 image on a 1080-wide screen gets 4000
		// / 1080 = 3, and a side that fits leaves it at 1.
		if (bmpWidth > bmpHeight) {
			if (bmpWidth > W)
				opts.inSampleSize = bmpWidth / W;
		} else {
			if (bmpHeight > H)
				opts.inSampleSize = bmpHeight / H;
		}
		
		opts.inJustDecodeBounds = false;
		mBitmap = BitmapFactory.decodeFile(imgPath, opts);
		if (imageView != null) {
			imageView.setImageResource(0);
		}

		imageView.setImageBitmap(mBitmap);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// isFinishing keeps a late message from acting on a screen that is already closing.
		if(msg.what == SUCCEED && !this.isFinishing()){
	        String imgPath = (String)msg.obj;  
	        // The result carries the saved file path plus isRotation=true, so the caller can tell
	        // it apart from the plain Uri result.
	        Intent intent = new  Intent(this, mIntent.getClass());
	        intent.putExtra("path", imgPath);
	        intent.putExtra("isRotation", true);
	        setResult(RESULT_OK, intent);  
			hideLoadingView();
			SendImageActivity.this.finish();
	    } else if (msg.what == FAIL && !this.isFinishing()) {
			hideLoadingView();
			Toast.makeText(this, R.string.image_save_filed, Toast.LENGTH_SHORT).show();
	    }
		return false;
	}
  
}
