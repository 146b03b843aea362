/*
 * Opens ResultPaperActivity for a tapped wallpaper, passing the image path under "image" and the
 * label text under "tv". On API level 32 (S_V2) and later it runs an explode exit transition for
 * the whole screen. On earlier levels it animates the thumbnail as a shared element instead.
 */
package app.listener;

import android.content.Intent;
import android.os.Build;
import android.transition.Explode;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.renvavio.cwallpaper.MainActivity;
import com.renvavio.cwallpaper.ResultPaperActivity;

/**
 * ClickListener untuk membuka hasil color paper di MainActivity.
 */
public final class OpenResultClickListener implements View.OnClickListener {

  public final MainActivity.WallpaperAdapter holder;
  public final String path;
  public final TextView label;
  public final ImageView thumbnail;

  public OpenResultClickListener(@NonNull MainActivity.WallpaperAdapter holder, @NonNull String path,
                                 @NonNull TextView label, @NonNull ImageView thumbnail) {
    this.holder = holder;
    this.path = path;
    this.label = label;
    this.thumbnail = thumbnail;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(holder.activity, ResultPaperActivity.class);
    intent.putExtra("image", path);
    intent.putExtra("tv", label.getText().toString());
    // S_V2 is API level 32, so devices at 32 or higher take the explode branch and no shared
    // element is used.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
      holder.activity.getWindow().setExitTransition(new Explode());

      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(holder.activity);
      holder.activity.startActivity(intent, options.toBundle());
    } else {
      // The shared element name "anim" must match the transition name of a view in the started
      // activity, or the thumbnail does not animate across.
      ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(holder.activity, thumbnail, "anim");
      ContextCompat.startActivity(holder.activity, intent, options.toBundle());
    }
  }
}
