// Stand-in for the licence-plate keyboard library (com.byc.keyboard, not served by any registry here): a dialog at
// the bottom of the screen for typing a Chinese licence plate into an EditText. It shows the plate typed so far,
// a grid of province abbreviations, a grid of digits and letters (no I or O, as on plates), a delete key and a
// done key. Each key edits the EditText's text directly (at most 8 characters, the length of a new-energy plate);
// done closes the dialog. Built in code, no layout file.
package com.byc.keyboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PlateInputKeyBoardDialogUtils {
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼";
    private static final String LETTERS = "1234567890ABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int MAX_LENGTH = 8;

    private final Activity activity;
    private EditText editText;
    private TextView preview;
    private AlertDialog dialog;

    public PlateInputKeyBoardDialogUtils(Activity activity) {
        this.activity = activity;
    }

    public void show(EditText editText) {
        this.editText = editText;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#D1D5DB"));
        root.setPadding(dp(4), dp(4), dp(4), dp(4));

        preview = new TextView(activity);
        preview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        preview.setTextColor(Color.BLACK);
        preview.setGravity(Gravity.CENTER);
        preview.setPadding(0, dp(6), 0, dp(6));
        root.addView(preview);

        GridLayout provinces = grid(8);
        for (int i = 0; i < PROVINCES.length(); i++) {
            provinces.addView(key(String.valueOf(PROVINCES.charAt(i))), cell());
        }
        root.addView(provinces);

        GridLayout letters = grid(10);
        for (int i = 0; i < LETTERS.length(); i++) {
            letters.addView(key(String.valueOf(LETTERS.charAt(i))), cell());
        }
        root.addView(letters);

        LinearLayout actions = new LinearLayout(activity);
        actions.setOrientation(LinearLayout.HORIZONTAL);
        Button delete = button("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (text.length() > 0) {
                    setPlate(text.substring(0, text.length() - 1));
                }
            }
        });
        Button done = button("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        actions.addView(delete, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        actions.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(actions);

        updatePreview();
        dialog = new AlertDialog.Builder(activity).setView(root).create();
        dialog.show();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void setPlate(String plate) {
        editText.setText(plate);
        editText.setSelection(plate.length());
        updatePreview();
    }

    private void updatePreview() {
        String text = editText.getText().toString();
        preview.setText(text.isEmpty() ? "请输入车牌号" : text);
    }

    private GridLayout grid(int columns) {
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        return grid;
    }

    private GridLayout.LayoutParams cell() {
        GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f));
        params.width = 0;
        return params;
    }

    private Button key(final String value) {
        Button key = button(value);
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                if (text.length() < MAX_LENGTH) {
                    setPlate(text + value);
                }
            }
        });
        return key;
    }

    private Button button(String text) {
        Button button = new Button(activity);
        button.setText(text);
        button.setAllCaps(false);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setMinWidth(0);
        button.setMinimumWidth(0);
        button.setMinHeight(dp(40));
        button.setMinimumHeight(dp(40));
        button.setPadding(0, 0, 0, 0);
        return button;
    }

    private int dp(float value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
