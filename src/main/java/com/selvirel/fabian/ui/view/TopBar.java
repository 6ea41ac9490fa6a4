/*
 * Builds a title bar entirely in code inside a RelativeLayout. The constructor reads the optional
 * topTitle attribute, applies a default colour when the layout gives no background, and adds a
 * left button, a centred single-line title and a right button. Both buttons forward clicks to the
 * single listener set through setOnLeftAndRightClickListener, and with no listener set a click
 * does nothing. The title can be changed later, and the back button hidden, through the setters.
 */
package com.selvirel.fabian.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvirel.fabian.ui.R;

/**
 * The bar at the top of every screen: a back button on the left, a centred title and a right
 * button that stays hidden. The title may come from the topTitle attribute or setTitleTextView.
 */
public class TopBar extends RelativeLayout {

    /**
     * An implementer must supply both methods, even though only the left button is visible by
     * default.
     */
    public interface OnLeftAndRightClickListener {
        void OnLeftButtonClick();

        void OnRightButtonClick();
    }

    private Button leftButton, rightButton;
    private TextView titleTextView;
    private OnLeftAndRightClickListener listener;

    public TopBar(Context context) {
        this(context, null);
    }

    public TopBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        String title = null;
        // attrs is null when the view is built through the one-argument constructor, so styled
        // attributes are read only during inflation. The TypedArray is recycled at once and must
        // not be touched afterwards.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
            title = ta.getString(R.styleable.TopBar_topTitle);
            ta.recycle();
        }
        // A background given by the layout wins over the default bar colour.
        if (getBackground() == null) {
            setBackgroundColor(Color.parseColor("#1E88E5"));
        }
        // 48 dp after conversion, e.g. 96 px at density 2.0.
        setMinimumHeight(dp(48));

        leftButton = new Button(context);
        leftButton.setText("返回");
        leftButton.setTextColor(Color.WHITE);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftButton.setBackgroundColor(Color.TRANSPARENT);
        // Both minimums are cleared, since Button otherwise applies a theme minimum width that
        // would widen the back button past its text and padding.
        leftButton.setMinWidth(0);
        leftButton.setMinimumWidth(0);
        leftButton.setPadding(dp(12), 0, dp(12), 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleTextView.setSingleLine(true);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // Capping the width at 240 dp and ending long text with an ellipsis helps keep a centred
        // title from running under the side buttons.
        titleTextView.setMaxWidth(dp(240));
        // A missing attribute leaves title null, which shows as empty text.
        titleTextView.setText(title);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleTextView, titleParams);

        // No screen uses the right button yet, so it stays hidden.
        rightButton = new Button(context);
        rightButton.setTextColor(Color.WHITE);
        rightButton.setBackgroundColor(Color.TRANSPARENT);
        rightButton.setVisibility(View.GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(48));
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightButton, rightParams);

        // The listener field is read at click time, so a listener set after construction still
        // receives clicks.
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnLeftButtonClick();
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnRightButtonClick();
                }
            }
        });
    }

    public void setTitleTextView(String title) {
        titleTextView.setText(title);
    }

    public void setLeftButtonVisibility(boolean visible) {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setOnLeftAndRightClickListener(OnLeftAndRightClickListener listener) {
        this.listener = listener;
    }

    /**
     * Converts dp to pixels and truncates toward zero, e.g. 13 dp at density 1.5 gives 19.5, which
     * becomes 19.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
