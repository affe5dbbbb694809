/*
 * Small replacement for the colour picker dialog's builder, under the names the app calls: a
 * dialog of `density` swatches of evenly spaced hues, the initial colour first. A tap selects a
 * swatch; the positive button hands the selected colour on.
 */
package com.a.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.a.a.c_2;
import com.a.a.e;

public class b {

    private static final int COLUMNS = 4;

    private final Context context;
    private final AlertDialog.Builder builder;
    private int selectedColor = Color.WHITE;
    private int density = 8;
    private e selectionListener;
    private View selectedSwatch;

    private b(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(context);
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        builder.setTitle(title);
        return this;
    }

    public b a(int initialColor) {
        selectedColor = initialColor;
        return this;
    }

    /**
     * The wheel type is ignored here and every dialog shows a grid of swatches, unlike the
     * library's colour picker, which draws its wheel in the given style.
     */
    public b a(c_2.a wheelType) {
        return this;
    }

    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(e selectionListener) {
        this.selectionListener = selectionListener;
        return this;
    }

    public b a(String text, final a listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, selectedColor, swatchColors());
            }
        });
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    private Integer[] swatchColors() {
        Integer[] colors = new Integer[density];
        colors[0] = selectedColor;
        for (int i = 1; i < density; i++) {
            colors[i] = Color.HSVToColor(new float[]{360f * (i - 1) / (density - 1), 1f, 1f});
        }
        return colors;
    }

    public AlertDialog a() {
        GridLayout grid = new GridLayout(context);
        grid.setColumnCount(COLUMNS);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        Integer[] colors = swatchColors();
        for (int i = 0; i < colors.length; i++) {
            final int color = colors[i];
            final View swatch = new View(context);
            swatch.setBackground(swatchDrawable(color, i == 0));
            if (i == 0) {
                selectedSwatch = swatch;
            }
            swatch.setTag(color);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedSwatch.setBackground(swatchDrawable((Integer) selectedSwatch.getTag(), false));
                    selectedSwatch = view;
                    selectedColor = color;
                    view.setBackground(swatchDrawable(color, true));
                    if (selectionListener != null) {
                        selectionListener.a(color);
                    }
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = size;
            params.height = size;
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            grid.addView(swatch, params);
        }
        return builder.setView(grid).create();
    }

    /** A selected swatch gets a dark border so it stands out from the others. */
    private GradientDrawable swatchDrawable(int color, boolean selected) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(selected ? 6 : 1, Color.DKGRAY);
        return drawable;
    }
}
