/*
 * Shows a grid of app icons fed with AppEntry items through IconAdapter, and chains a second
 * animation after the grid's layout animation. When the layout animation ends, a delayed task
 * waits animationDuration, then AppIconAnimator animates this view, and when it completes
 * OnAnimationEndListener is told. setItems must run before the layout animation finishes, because
 * it creates the animator that the delayed task uses, and it needs an Activity context. Detaching
 * from the window cancels the delayed work tagged with TAG.
 */
package com.pelvivel.superpower.ui.organ;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.luck.arrive.walkon.AppIconAnimator;
import com.luck.arrive.walkon.AppEntry;
import com.luck.arrive.walkon.CenterCropTransform;
import com.luck.arrive.walkon.IconLoader;
import com.luck.arrive.walkon.ImageOptions;
import com.pelvivel.superpower.R;
import com.luck.arrive.walkon.RoundCornerTransform;
import com.luck.arrive.walkon.StringDecoder;
import com.luck.arrive.walkon.WidgetInit;

import java.util.List;

public class AppIconListView extends LinearLayout {
    /**
     * Tag passed to WidgetInit.cancel when the view detaches from its window.
     */
    public static final String TAG = StringDecoder.decode("");

    public OnAnimationEndListener listener;

    public GridView gridView;

    public int iconSize;

    public IconAdapter adapter;

    public Context context;

    public List<AppEntry> items;

    /**
     * Delay passed to WidgetInit.postDelayed between the grid's layout animation ending and
     * AppIconAnimator starting; default 300.
     */
    public long animationDuration = 300;

    public AppIconAnimator manager;

    public AppIconListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(OnAnimationEndListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the grid's own layout-animation duration, not the animationDuration field; it assumes
     * a layout animation is set, since getLayoutAnimation() returns null otherwise.
     */
    public long getAnimationDuration() {
        return gridView.getLayoutAnimation().getAnimation().getDuration();
    }

    public final void init() {
        context = getContext();
        // Inflates the layout into this view; gridView is looked up later in onFinishInflate, not
        // here.
        inflate(getContext(), R.layout.layout_app_list_view, this);
    }

    public void setItems(List<AppEntry> items) {
        this.items = items;
        adapter = new IconAdapter(this.items);
        gridView.setAdapter(adapter);
        // The cast requires an Activity context; the animator is created here so that it exists
        // before the layout animation's end callback uses it.
        manager = AppIconAnimator.create((Activity) context);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WidgetInit.cancel(TAG);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        gridView = findViewById(R.id.appicon_grid);
        // Icon cells are square at dp_44; IconAdapter reads this size when it creates new cells.
        iconSize = getResources().getDimensionPixelOffset(R.dimen.dp_44);
        gridView.setLayoutAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Waits animationDuration, then runs AppIconAnimator on the whole view; its
                // completion callback notifies the listener only if one is set.
                WidgetInit.postDelayed(() -> runManagerCallback(), StringDecoder.decode(""), animationDuration);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            private void runManagerCallback() {
                manager.animate(AppIconListView.this, () -> notifyAnimationEnd());
            }

            private void notifyAnimationEnd() {
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
    }

    public class IconAdapter extends BaseAdapter {
        /**
         * Holds the same list passed in, not a copy, so changes to it show on the next getView.
         */
        public List<AppEntry> items;

        public IconAdapter(List<AppEntry> items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            return items.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the item id, so ids do not stay with an entry when the list
            // changes.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ImageView imageView = null;
            // A new cell is sized iconSize by iconSize; recycled views are cast back, which holds
            // because this adapter only ever returns ImageViews.
            if (view == null) {
                imageView = new ImageView(context);
                imageView.setLayoutParams(new AbsListView.LayoutParams(iconSize, iconSize));
            } else {
                imageView = (ImageView) view;
            }
            ImageOptions options = new ImageOptions();
            // Each bind loads the entry's icon, center-cropped and with corners rounded by dp_26,
            // into the cell.
            IconLoader.with(context).loadIcon(items.get(i).icon)
                    .apply(options.transform(new CenterCropTransform(), new RoundCornerTransform((int) context.getResources().getDimension(R.dimen.dp_26))))
                    .into(imageView);
            return imageView;
        }
    }

    public interface OnAnimationEndListener {
        void onAnimationEnd();
    }
}
