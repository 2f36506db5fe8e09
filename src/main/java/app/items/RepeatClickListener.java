/*
 * Counts the current row's repeat number down by one on each tap, with a short vibration. At zero
 * it shows a toast instead.
 */
package app.items;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

public class RepeatClickListener implements View.OnClickListener {
    public final ItemAdapter adapter;
    public final ItemViewHolder holder;

    public RepeatClickListener(ItemAdapter adapter, ItemViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The counter text must parse as an int. The shared adapter field is reset from it on
        // every tap.
        String repeatCount = holder.countView.getText().toString();
        adapter.repeatCount = Integer.parseInt(repeatCount);
        // Tracing "3": it becomes 2 and the phone vibrates. Tracing "0": it stays 0 and the toast
        // shows.
        if (adapter.repeatCount > 0){
            adapter.repeatCount--;
            Vibrator vibrator = (Vibrator) v.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrate for 1/2 sec
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(500);
            }
        } else {
            Toast.makeText(v.getContext(), "انتهت مرات التكرار", Toast.LENGTH_SHORT).show();
        }
        // The value is written back even when unchanged, so the view always shows the parsed
        // number.
        holder.countView.setText(String.valueOf(adapter.repeatCount));

    }
}
