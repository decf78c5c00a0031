/*
 * Stand-in for com.github.wdsqjq:AndRatingBar (per.wsj.library, not served): a star RatingBar that
 * reports changes through its own listener, with the members the app calls.
 */
package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatRatingBar;

public class AndRatingBar extends AppCompatRatingBar {

    public interface OnRatingChangeListener {
        void onRatingChanged(AndRatingBar ratingBar, float rating, boolean fromUser);
    }

    private OnRatingChangeListener onRatingChangeListener;

    public AndRatingBar(Context context) {
        this(context, null);
    }

    public AndRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyle);
    }

    /**
     * The library's own XML attributes for star colours, star drawables and spacing are not read
     * in this stub, so only the platform RatingBar attributes take effect; the library draws its
     * stars from those attributes.
     */
    public AndRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                if (onRatingChangeListener != null) {
                    onRatingChangeListener.onRatingChanged(AndRatingBar.this, rating, fromUser);
                }
            }
        });
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.onRatingChangeListener = listener;
    }
}
