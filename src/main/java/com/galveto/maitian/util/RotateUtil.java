/*
 * Keeps at most one ImageView in a flipped state, as a toggle. The flipped view shows its drawable
 * turned 180 degrees, and selecting it again, or selecting another view, turns the old one back to
 * 0. One shared instance and one shared AnimationSet, both made by getInitRotate, hold the state.
 * ivPic is the view currently flipped, and drawable is the resource last passed to setRotate,
 * which is later used to redraw that view upright.
 */
package com.galveto.maitian.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.galveto.maitian.App;

public class RotateUtil {
    /**
     * Shared instance; it is created only through getInitRotate, so that method must run before
     * any other call.
     */
    private static RotateUtil rotate;
    /**
     * The view currently shown rotated, or null when none is flipped.
     */
    private ImageView ivPic;
    /**
     * The resource id from the last setRotate call, used to redraw ivPic upright when it is
     * released.
     */
    private int drawable;
    /**
     * Static so that every state change plays the same animation object; it is built only once,
     * together with the instance.
     */
    private static AnimationSet animationSet;

    public static RotateUtil getInitRotate() {

        if (rotate == null) {
            rotate = new RotateUtil();
            animationSet= new AnimationSet(true);
            // Turns from 180 to 360 degrees around the view's centre over 300 ms, so each swap
            // shows a half turn.
            RotateAnimation rotateAnimation = new RotateAnimation(180, 360,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(300);
            animationSet.addAnimation(rotateAnimation);
        }
        return rotate;
    }

    /**
     * Puts the flipped view back upright using the stored resource and forgets it; it does nothing
     * when no view is flipped.
     */
    public void cancelRotate() {
        if (ivPic != null) {
            ivPic.startAnimation(animationSet);
            Bitmap bitmapLast = rotateBitmap(0, setRotatDrawableResource(drawable));
            ivPic.setImageBitmap(bitmapLast);
            ivPic = null;
        }
    }

    public void setRotate(ImageView image, int drawable) {
        // A null image just releases the current flipped view, like cancelRotate, and leaves the
        // stored resource unchanged.
        if (image == null) {
            if (ivPic != null){
                ivPic.startAnimation(animationSet);
                Bitmap bitmapLast = rotateBitmap(0, setRotatDrawableResource(this.drawable));
                ivPic.setImageBitmap(bitmapLast);
                ivPic = null;
            }
            return;
        }
        image.startAnimation(animationSet);
        // Same view tapped again: it is redrawn upright with the new resource and released, so a
        // second tap on one view always undoes the first.
        if (StringUtils.isEquals(image, ivPic)) {
            Bitmap bitmap = rotateBitmap(0, setRotatDrawableResource(drawable));
            image.setImageBitmap(bitmap);
            ivPic = null;

        } else {
            // A different view: the previous one is first restored with its own old resource
            // (this.drawable, not the argument), then the new one becomes ivPic, drawn at 180.
            if (ivPic != null) {
                ivPic.startAnimation(animationSet);
                Bitmap bitmapLast = rotateBitmap(0, setRotatDrawableResource(this.drawable));
                ivPic.setImageBitmap(bitmapLast);
            }
            ivPic = image;
            Bitmap bitmap = rotateBitmap(180, setRotatDrawableResource(drawable));
            ivPic.setImageBitmap(bitmap);
        }
        // Stored only after the old view has used the previous value above, because this order
        // keeps each view restored with the resource it was flipped with.
        this.drawable = drawable;

    }


    /**
     * The cast means the resource must decode to a BitmapDrawable; any other drawable type fails
     * with a ClassCastException.
     */
    private Bitmap setRotatDrawableResource(int drawable) {
        return ((BitmapDrawable) App
                .getContext().getResources().getDrawable(drawable)).getBitmap();
    }


    /**
     * Builds a new bitmap from the full source through a rotation matrix, with filtering on; 0
     * gives the upright image and 180 the flipped one.
     */
    private Bitmap rotateBitmap(int orientation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(orientation);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

    }

}
