/*
 * Static helpers that load remote or resource images either into a Fresco drawee view or, through
 * Glide, as bitmaps delivered to a CustomTarget. The Fresco paths build a new controller on each
 * call; the Glide paths use the application context, so their requests are not tied to any
 * screen's lifecycle.
 */
package com.valravex.yqb.app.e;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.valravex.yqb.common.BaseApplication;
import com.valravex.yqb.common.widget.image.YqbSimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageLoader {

    public static void loadImage(YqbSimpleDraweeView view, String url, ControllerListener listener){
        view.getLayoutParams();
        view.setController(
                Fresco.newDraweeControllerBuilder().
                setControllerListener(listener)
                .setUri(Uri.parse(url))
                .build());
    }
    public static void loadBlurredImage(YqbSimpleDraweeView draweeView,String url,int iterations,int radius){
        try {

            // The box blur runs as a Fresco postprocessor, repeated iterations times with the
            // given radius, before the image is shown.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(iterations, radius))
                    .build();
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(imageRequest)
                    .build();
            draweeView.setController(controller);
        }catch (Exception e){
            // Any failure while building the request is only printed, leaving the view's current
            // controller in place.
            e.printStackTrace();
        }
    }

    /**
     * Loads the image as a bitmap of about width by height pixels into the target.
     */
    public static void loadImage(String url, int width, int height, CustomTarget<Bitmap> target) {
        Glide.with(BaseApplication.appContext).asBitmap().load(url).override(width, height).into(target);
    }

    public static void loadImageById(int resId, int width, int height, CustomTarget<Bitmap> target) {
        Glide.with(BaseApplication.appContext).asBitmap().load(resId).override(width, height).into(target);
    }
}
