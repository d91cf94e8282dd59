/*
 * Builder writes the colours, the default hex and the listener straight into one fragment
 * instance, then shows it with its class name as the tag. onCreateView builds a five-column grid
 * in code. ColorAdapter draws a rounded swatch for each colour and ticks the one whose hex matches
 * defaultColor. A tap passes that colour to onColorPicked, which notifies the listener and closes
 * the sheet.
 */
package com.fennovan.utils.colorpicker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennovan.utils.colorpicker.listener.ColorListener;
import com.fennovan.utils.colorpicker.model.ColorShape;
import com.fennovan.utils.colorpicker.util.ColorUtil;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Locale;

/**
 * Bottom sheet listing colours as swatches; the default colour carries a tick. Picking a swatch
 * reports it to the ColorListener and dismisses the sheet. Built through Builder.
 */
public class MaterialColorPickerDialog extends BottomSheetDialogFragment {

    private static final int SPAN_COUNT = 5;

    /**
     * Defaults to an empty array, so the grid has no cells if setColorRes is never called.
     */
    private int[] colors = new int[0];
    private String defaultColor;
    private ColorListener colorListener;

    public static class Builder {
        private final MaterialColorPickerDialog dialog = new MaterialColorPickerDialog();

        public Builder(Context context) {
        }

        public Builder setColorRes(int[] colors) {
            dialog.colors = colors;
            return this;
        }

        public Builder setDefaultColor(String defaultColor) {
            dialog.defaultColor = defaultColor;
            return this;
        }

        /** The tick is always black on light swatches and white on dark ones. */
        public Builder setTickColorPerCard(boolean tickColorPerCard) {
            return this;
        }

        /** Swatches are always rounded squares. */
        public Builder setColorShape(ColorShape colorShape) {
            return this;
        }

        public Builder setColorListener(ColorListener colorListener) {
            dialog.colorListener = colorListener;
            return this;
        }

        public void showBottomSheet(FragmentManager fragmentManager) {
            dialog.show(fragmentManager, MaterialColorPickerDialog.class.getSimpleName());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Built in code rather than inflated, with 16 dp of padding around the grid.
        RecyclerView recyclerView = new RecyclerView(requireContext());
        int padding = dp(16);
        recyclerView.setPadding(padding, padding, padding, padding);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), SPAN_COUNT));
        recyclerView.setAdapter(new ColorAdapter());
        return recyclerView;
    }

    private int dp(int value) {
        // Truncates toward zero: 16 dp at density 2.75 gives 44 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static String toHex(int color) {
        // Drops the alpha byte and pads to six hex digits, e.g. 0xFF0000FF becomes "#0000FF".
        return String.format(Locale.US, "#%06X", 0xFFFFFF & color);
    }

    private void onColorPicked(int color) {
        if (colorListener != null) {
            colorListener.onColorSelected(color, toHex(color));
        }
        // Runs after the listener, so the callback happens while the sheet is still attached.
        dismiss();
    }

    private class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {

        class ColorHolder extends RecyclerView.ViewHolder {
            final TextView swatch;

            ColorHolder(FrameLayout cell, TextView swatch) {
                super(cell);
                this.swatch = swatch;
            }
        }

        @NonNull
        @Override
        public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            FrameLayout cell = new FrameLayout(parent.getContext());
            // Each cell is 64 dp tall and fills its grid column. The 48 dp swatch sits centred in
            // it.
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(64)));
            TextView swatch = new TextView(parent.getContext());
            swatch.setGravity(Gravity.CENTER);
            swatch.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            cell.addView(swatch, new FrameLayout.LayoutParams(dp(48), dp(48), Gravity.CENTER));
            return new ColorHolder(cell, swatch);
        }

        @Override
        public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
            int color = colors[position];
            GradientDrawable background = new GradientDrawable();
            background.setCornerRadius(dp(4));
            background.setColor(color);
            // A 1 px light grey outline keeps swatches that are close to the background colour
            // visible.
            background.setStroke(1, Color.LTGRAY);
            holder.swatch.setBackground(background);
            // The comparison ignores case, so "#ff0000" ticks the swatch for 0xFFFF0000. A null
            // defaultColor ticks none.
            holder.swatch.setText(toHex(color).equalsIgnoreCase(defaultColor) ? "\u2713" : "");
            // Colours with luminance below 0.5 get a white tick; all others get a black one.
            holder.swatch.setTextColor(!ColorUtil.isDarkColor(color) ? Color.BLACK : Color.WHITE);
            // The colour is captured at each bind, so a recycled holder reports the colour of its
            // current position.
            holder.itemView.setOnClickListener(v -> onColorPicked(color));
        }

        @Override
        public int getItemCount() {
            return colors.length;
        }
    }
}
