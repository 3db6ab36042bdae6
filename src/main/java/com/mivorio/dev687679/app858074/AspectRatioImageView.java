package com.mivorio.dev687679.app858074;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * An ImageView that keeps the aspect ratio of its drawable while adjusting to the
 * available width, height or both.
 * <p/>
 * The available size can be limited to a ratio of another view in the parent hierarchy,
 * eg a height ratio of 0.5 keeps this view within 50% of the height of that view.
 */
public class AspectRatioImageView extends ImageView {
    /**
     * The id of the View the adjustments are relative to, -1 for none.
     */
    private final int relativeToId;

    /**
     * Whether the size is adjusted to the available height and/or width.
     */
    private final boolean adjustToHeight;
    private final boolean adjustToWidth;

    /**
     * How much of the other View's size this view may use.
     * Eg a heightRatio of 0.5 limits this view to 50% of the height of the other View.
     */
    private final double heightRatio;
    private final double widthRatio;

    public AspectRatioImageView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyleAttr, 0);

        // adjust is a bit set. Bit 1 enables width adjustment and bit 2 enables height
        // adjustment, so 3 enables both and the default 0 enables neither.
        adjustToWidth = ((a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 1) == 1);
        adjustToHeight = ((a.getInt(R.styleable.AspectRatioImageView_adjust, 0) & 2) == 2);
        // With no id given, relativeToId is -1 and the ancestor search below is skipped.
        relativeToId = a.getResourceId(R.styleable.AspectRatioImageView_relativeTo, -1);
        widthRatio = a.getFloat(R.styleable.AspectRatioImageView_widthRatio, 1);
        heightRatio = a.getFloat(R.styleable.AspectRatioImageView_heightRatio, 1);

        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int horizontal = getPaddingLeft() + getPaddingRight();
        int vertical = getPaddingTop() + getPaddingBottom();

        // Usable space is the spec size minus padding, kept as double so the ratios below keep
        // their fractions. It goes negative when padding exceeds the spec size.
        double useableWidth =  MeasureSpec.getSize(widthMeasureSpec) - horizontal;
        double useableHeight =  MeasureSpec.getSize(heightMeasureSpec) - vertical;

        // Find the view the size is relative to
        if (this.relativeToId != -1 && (this.widthRatio != 1 || this.heightRatio != 1)) {
            // Only ancestors are searched, starting at the direct parent; this view's own id is
            // never matched.
            View parentView = (View)this.getParent();

            while(parentView != null) {
                if (parentView.getId() == this.relativeToId) {
                    ViewGroup.LayoutParams lp = parentView.getLayoutParams();

                    if (lp != null) {
                        double targetWidth = 0;
                        double targetHeight = 0;

                        // Either use the layout specified attr or the actual width
                        if (lp.width > 0) {
                            targetWidth = lp.width * this.widthRatio - horizontal;
                        } else {
                            targetWidth = parentView.getMeasuredWidth() * this.widthRatio - horizontal;
                        }

                        if (lp.height > 0) {
                            targetHeight = lp.height * this.heightRatio - vertical;
                        } else {
                            targetHeight = parentView.getMeasuredHeight() * this.heightRatio - vertical;
                        }

                        // The target can only shrink the usable size, never grow it, and a
                        // non-positive target is ignored.
                        if (targetWidth > 0 && useableWidth > targetWidth) {
                            useableWidth = targetWidth;
                        }

                        if (targetHeight > 0 && useableHeight > targetHeight) {
                            useableHeight = targetHeight;
                        }
                    }

                    // The search stops at the first ancestor with a matching id, even when that
                    // ancestor has no layout params.
                    break;
                }

                parentView = (View)parentView.getParent();
            }
        }

        Drawable d = getDrawable();
        double scale = 1;

        if (d != null) {
            if (this.adjustToWidth && this.adjustToHeight) {
                int dWidth = d.getIntrinsicWidth();  // this is the original width of the drawable
                int dHeight = d.getIntrinsicHeight(); // this is the original height of the drawable
                
                if (dWidth > 0 && dHeight > 0) {
                    // The smaller scale makes the drawable fit both bounds. Example: usable
                    // 400x300 and drawable 200x100 give scales 2 and 3, so 2 is used, giving
                    // 400x200 plus padding. Math.abs keeps the scale positive when padding made a
                    // usable size negative.
                    scale = Math.min(Math.abs(useableWidth / dWidth), Math.abs(useableHeight / dHeight));

                    // Adding 0.5 before the int cast rounds to the nearest pixel.
                    heightSize = vertical + ((int) (dHeight * scale + 0.5));
                    widthSize = horizontal + ((int) (dWidth * scale + 0.5));

                    // Both specs are EXACTLY, so the parent class cannot resize away from the
                    // computed aspect.
                    super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.EXACTLY));
                } else {
                    // A drawable without an intrinsic size reports a non-positive value, so the
                    // original specs are used.
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

                return;
            } else if (this.adjustToWidth) {
                // Adjust to width
                int dWidth = d.getIntrinsicWidth();  // this is the original width of the drawable
                int dHeight = d.getIntrinsicHeight(); // this is the original height of the drawable

                if (dWidth > 0) {
                    // Height follows the usable width. Example: usable width 300 and drawable
                    // 100x50 give 150 plus vertical padding. The width spec is passed through
                    // unchanged.
                    heightSize = vertical + ((int) (useableWidth * dHeight / dWidth + 0.5));

                    heightMode = MeasureSpec.EXACTLY;
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(heightSize, heightMode));
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

                return;
            } else if (this.adjustToHeight) {
                // Adjust to height
                int dWidth = d.getIntrinsicWidth();  // this is the original width of the drawable
                int dHeight = d.getIntrinsicHeight(); // this is the original height of the drawable

                if (dHeight > 0) {
                    // Width follows the usable height. Example: usable height 200 and drawable
                    // 100x50 give 400 plus horizontal padding.
                    widthSize = horizontal + ((int) (useableHeight * dWidth / dHeight + 0.5));

                    widthMode = MeasureSpec.EXACTLY;
                    super.onMeasure(MeasureSpec.makeMeasureSpec(widthSize, widthMode), heightMeasureSpec);
                } else {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

                return;
            }
        }

        // Reached when there is no drawable or neither adjust flag is set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
