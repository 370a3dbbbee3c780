/*
 * Shows images cut to one of four shapes chosen by imageShape, which comes from the shape_type
 * attribute or from setImageShape. Setting a bitmap, resource, URI or drawable always passes the
 * image through one of the get…Bitmap methods before ImageView receives it. setImageResource and
 * setImageURI decode to a Bitmap and hand it to setImageBitmap. setImageDrawable cuts only
 * BitmapDrawables. Each cut draws into a new ARGB_8888 bitmap and uses a mask with PorterDuff
 * SRC_IN, so only image pixels inside the mask remain.
 */
package com.galveto.maitian.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galveto.maitian.R;
import com.galveto.maitian.util.DensityUtil;

import java.io.IOException;
import java.io.InputStream;

public class HeadImageView2 extends ImageView {

    /**
     * Each HeadImageView2 has its own shape. Inflating a view with shape_type, or calling
     * setImageShape, changes how later images are cut in that view only.
     */
    private int imageShape = 0; //矩形
    public static final int RECT = 0; //矩形
    public static final int CIRCLE = 1; //圆
    public static final int ROUND_RECT = 2; //圆角矩形
    public static final int TOP_ROUND_RECT = 3; //棱角矩形
    private Context mContext;

    /**
     * Reads no attributes, so the shape is RECT until setImageShape is called.
     */
    public HeadImageView2(Context context) {
        super(context);
        mContext = context;
    }

    public HeadImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initAttrs(context, attrs);
    }

    public HeadImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initAttrs(context, attrs);
    }

    public int getImageShape() {
        return imageShape;
    }

    /**
     * Only redraws, so the image already shown keeps its old cut; set the shape before setting the
     * image.
     */
    public void setImageShape(int shape) {
        imageShape = shape;
        invalidate();
    }

    /**
     * The src drawable is applied only when shape_type is present, right after the shape is
     * stored, so it is cut with that shape. Without shape_type, this method shows nothing. A
     * missing src yields a null drawable, which clears the image.
     */
    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.HeadImageView2);
        // 获取自定义属性和默认值
        int indexCount = ta.getIndexCount();
        Drawable d = ta.getDrawable(R.styleable.HeadImageView2_src);
        for(int i=0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            switch (index) {
                case R.styleable.HeadImageView2_shape_type:
                    imageShape =  ta.getInt(index, 0);
                    setImageDrawable(d);
                    break;
            }
        }
        // The TypedArray must be recycled after its last read, and no reads may follow this line.
        ta.recycle();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        Bitmap bitmap = null;
        int shape = imageShape;
        switch (shape) {
            case RECT:
                bitmap = bm;
                break;
            case CIRCLE:
                bitmap = getCircleBitmap(bm);
                break;
            case ROUND_RECT:
                bitmap = getRoundRectBitmap(bm);
                break;
            case TOP_ROUND_RECT:
                bitmap = getTopRoundRectBitmap(bm);
                break;
        }
        super.setImageBitmap(bitmap);
    }

    @Override
    public void setImageResource(int resId) {
        // Decoding returns null for a resource that is not a bitmap, and every cut method passes
        // null through.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        setImageBitmap(bitmap);
    }
    @Override
    public void setImageURI(Uri uri) {
        // If the URI cannot be opened, the exception is swallowed and the current image stays. A
        // failure to close the stream is swallowed too.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, and that null then reaches
            // setImageBitmap. The try block closes the stream after decoding.
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, null);
            setImageBitmap(bitmap);
        }
        catch (IOException e) {
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        Bitmap bitmap = null;
        // Bitmaps are taken only from a BitmapDrawable, so a vector, shape or color drawable is
        // shown uncut.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable)drawable).getBitmap();
        }

        if (bitmap != null) {
            int shape = imageShape;
            switch (shape) {
                case RECT:
                    break;
                case CIRCLE:
                    bitmap = getCircleBitmap(bitmap);
                    break;
                case ROUND_RECT:
                    bitmap = getRoundRectBitmap(bitmap);
                    break;
                case TOP_ROUND_RECT:
                    bitmap = getTopRoundRectBitmap(bitmap);
                    break;
            }
            // The cut bitmap is wrapped with this view's resources so its density matches the
            // screen.
            drawable = new BitmapDrawable(getResources(), bitmap);
        }
        super.setImageDrawable(drawable);
    }

    //取正方形Bitmap
    public Bitmap getSquareBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap bmpSrc = bitmap;
        int bmpWidth = bmpSrc.getWidth();
        int bmpHeight = bmpSrc.getHeight();

        Bitmap squareBitmap;
        if (bmpHeight > bmpWidth) { // 高大于宽
            squareBitmap = Bitmap.createBitmap(bmpSrc, 0, (bmpHeight - bmpWidth) / 2, bmpWidth, bmpWidth);
        } else if (bmpHeight < bmpWidth) { // 宽大于高
            squareBitmap = Bitmap.createBitmap(bmpSrc, (bmpWidth - bmpHeight) / 2, 0, bmpHeight, bmpHeight);
        } else {
            squareBitmap = bmpSrc;
        }
        return squareBitmap;
    }

    //取圆角矩形图
    public Bitmap getRoundRectBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap bmpSrc = bitmap;
        // 横向圆角半径按宽高比缩放
        float ratio = (float) bmpSrc.getWidth() / bmpSrc.getHeight();
        Drawable drawable = new BitmapDrawable(getResources(), bmpSrc);
        Bitmap target = Bitmap.createBitmap(bmpSrc.getWidth(), bmpSrc.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(target);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFFFFFFF);
        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setFilterBitmap(true);
        paint.setDither(true);
        RectF rectF = new RectF(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight());
        canvas.drawRoundRect(rectF, 15 * ratio, 15, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, bmpSrc.getWidth(), bmpSrc.getHeight());
        // On restore the layer is composited with the SRC_IN paint, so the drawable drawn into it
        // survives only where the rounded-rect mask is opaque.
        canvas.saveLayer(rectF, paint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();
        return target;
    }

    //取圆形Bitmap
    public Bitmap getCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        Bitmap output = null;
        Bitmap squareBitmap;
        Bitmap bmpSrc = bitmap;

        int bmpWidth = bmpSrc.getWidth();
        int bmpHeight = bmpSrc.getHeight();
        // Uses the same centre crop as getSquareBitmap, because the circle needs a square so its
        // diameter matches both sides.
        if (bmpHeight > bmpWidth) { // 高大于宽
            squareBitmap = Bitmap.createBitmap(bmpSrc, 0, (bmpHeight - bmpWidth) / 2, bmpWidth, bmpWidth);
        } else if (bmpHeight < bmpWidth) { // 宽大于高
            squareBitmap = Bitmap.createBitmap(bmpSrc, (bmpWidth - bmpHeight) / 2, 0, bmpHeight, bmpHeight);
        } else {
            squareBitmap = bmpSrc;
        }

        output = Bitmap.createBitmap(squareBitmap.getWidth(), squareBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight());

        paint.setAntiAlias(true);// 设置画笔的锯齿效果
        paint.setFilterBitmap(true);
        paint.setDither(true);// 同时防抖动
        canvas.drawARGB(0, 0, 0, 0);

        int strokeWidth = DensityUtil.dip2px(mContext, 2.0f);
        // The mask circle is strokeWidth smaller than half the side, which leaves a ring for the
        // white border.
        canvas.drawCircle(squareBitmap.getWidth() / 2, squareBitmap.getHeight() / 2, squareBitmap.getWidth()/2 - strokeWidth, paint);
        // 设置两张图片相交时的模式
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // canvas.drawBitmap(bitmap, src, dst, paint)这方法里,src是代表bitmap上的区域,dst是代表
        // 将bitmap划出一个区域的影像放到dst这个区域来,然后src与dst相交的部分显示出来,由于setXfermode了,而setXfermode又设置了图像相交的模式,所以后来设置的bitmap与先前的bitmap会根据setXfermode设置的模式来处理相交区域的图片
        canvas.drawBitmap(squareBitmap, rect, rect, paint);
        // ========= 边框白色 start ========
        paint.setColor(Color.WHITE);
        // DST_OVER paints the full-size white circle only behind what is already drawn, so it
        // shows only in the ring. Example: a 300x200 bitmap is cropped to 200x200 at x=50, the
        // image circle has radius 100 minus strokeWidth, and white fills the ring out to radius
        // 100.
        paint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OVER));
        canvas.drawCircle(squareBitmap.getWidth() / 2, squareBitmap.getHeight() / 2, squareBitmap.getWidth() / 2, paint);

        // ========= 边框白色 end =========
        return output;
    }

    //取棱角矩形
    public Bitmap getTopRoundRectBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = null;
        Bitmap squareBitmap;
        Bitmap bmpSrc = bitmap;
        // No crop happens here; the output keeps the source's width and height.
        squareBitmap = bmpSrc;
        int cornerRadius = DensityUtil.dip2px(mContext, 5.0f);

        Drawable drawable = new BitmapDrawable(getResources(), squareBitmap);
        output = Bitmap.createBitmap(squareBitmap.getWidth(), squareBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        RectF rectF = new RectF(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight());
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // This rect starts one pixel below the corner radius and covers the bottom corners. SCREEN
        // makes every pixel it covers opaque, including the transparent bottom corners, so only
        // the top two corners stay round. Example: with a 10 px radius, the rect starts at y=11.
        Rect rect = new Rect(0, 0+cornerRadius+1, squareBitmap.getWidth(), squareBitmap.getHeight());
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SCREEN));
        canvas.drawRect(rect, paint);


        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight());
        // As in getRoundRectBitmap, the SRC_IN paint on the layer keeps the drawable only inside
        // the mask.
        canvas.saveLayer(rectF, paint, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        drawable.draw(canvas);
        canvas.restore();

        return output;
    }
}
