package app.listener;

import android.view.View;
import android.widget.AdapterView;

import com.renvavio.cwallpaper.GradientActivity;

/**
 * Keeps GradientActivity.selectedDirection in step with the spinner and reapplies it.
 */
public final class GradientSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final GradientActivity activity;

    public GradientSpinnerListener(GradientActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // The field is set before applyGradient runs, so both hold the new value.
        activity.selectedDirection = adapterView.getItemAtPosition(i).toString();
        activity.applyGradient(activity.selectedDirection);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
