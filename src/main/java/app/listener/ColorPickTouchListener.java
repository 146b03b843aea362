package app.listener;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.renvavio.cwallpaper.SelectColorActivity;

import app.ui.ColorUtils;
import app.ui.ToastUtils;

/**
 * Listener untuk touch event pada color picker.
 */
public final class ColorPickTouchListener implements View.OnTouchListener {

  /**
   * Moves a pointer over the picker image on touch and shows the RGB, hex and HSV values of the
   * pixel under the finger.
   */
  public final SelectColorActivity activity;

  public ColorPickTouchListener(@NonNull SelectColorActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    try {
      // Only DOWN and MOVE show the pointer; UP, CANCEL and any other action hide it. The pixel is
      // still sampled below for every action, UP included.
      if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
        // show the pointer
        activity.binding.pointerView.setVisibility(View.VISIBLE);

        // move the pointer to the touch position
        activity.binding.pointerView.animate()
            .x(event.getX())
            .y(event.getY())
            .setDuration(0)
            .start();
      } else {
        activity.binding.pointerView.setVisibility(View.GONE);
      }

      /*
       * Take screenshot of the view and then get the
       * pixel color of the desired location
       */

      // get x and y coordinates of touch event
      int x = (int) event.getX();
      // Coordinates are truncated toward zero. A touch outside the bitmap, such as a drag past the
      // edge, makes getPixel throw, and the catch below turns that into a toast.
      int y = (int) event.getY();

      // enable the cache for the image view
      activity.binding.pickerImage.setDrawingCacheEnabled(true);

      // get the bitmap of that cached view
      Bitmap bitmap = Bitmap.createBitmap(activity.binding.pickerImage.getDrawingCache());

      // disable the cache as we got the bitmap we need
      activity.binding.pickerImage.setDrawingCacheEnabled(false);

      // get the pixel color of given x,y position
      int pixel = bitmap.getPixel(x, y);

      // get the red, green, blue values of that color
      int r = ((pixel >> 16) & 0xFF);
      // Alpha is dropped. For example, 0xFF336699 gives r=51, g=102, b=153.
      int g = ((pixel >> 8) & 0xFF);
      int b = ((pixel >> 0) & 0xFF);

      // set it as text of textview
      activity.binding.rgbText.setText(r + ", " + g + ", " + b);

      // tint the pointer icon white on dark colors, black on light ones
      final String txtColor;
      // A colour counts as dark only when all three channels are below 180. So (200, 50, 50) is
      // treated as light and gets black.
      if (r < 180 && g < 180 && b < 180) {
        txtColor = "#FFFFFF";
      } else {
        txtColor = "#000000";
      }
      activity.binding.pointerView.setColorFilter(Color.parseColor(txtColor), PorterDuff.Mode.MULTIPLY);

      // With the alpha forced to ff, toHexString always gives eight digits, "ff336699". Dropping
      // the two alpha digits leaves "336699".
      activity.hexColor = Integer.toHexString(pixel | 0xFF000000);
      if (activity.hexColor.length() > 2) {
        activity.hexColor = activity.hexColor.substring(2);
      }
      activity.binding.previewView.setBackgroundColor(pixel);
      activity.binding.hexText.setText("#" + activity.hexColor.toUpperCase());

      // HSV is derived from the hex text set on the line above, so that text must be written
      // first.
      activity.binding.hsvText.setText(ColorUtils.toHsvText(activity.binding.hexText.getText().toString()));

      View ivColor = activity.binding.colorSwatch; // color swatch
      // Read back as "#RRGGBB". Color.parseColor throws on any other form.
      String color = activity.binding.hexText.getText().toString();

      GradientDrawable gradient = new GradientDrawable();
      gradient.setColor(Color.parseColor(color)); // bg color
      gradient.setCornerRadius((int) 6);
      gradient.setStroke((int) 1, Color.parseColor("#9E9E9E")); // border width and color
      ivColor.setBackground(gradient);
    } catch (Exception e) {
      // Any failure (pixel out of range, no drawing cache, bad colour) becomes a warning toast,
      // and the touch is still consumed.
      ToastUtils.showWarningToast(activity, e.toString());
    }

    // Returning true keeps MOVE and UP events coming to this view for the whole gesture.
    return true;
  }
}
