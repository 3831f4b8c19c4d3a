package com.luck.arrive.walkon;

import android.graphics.Path;

import com.airbnb.lottie.LottieDrawable;

import java.util.List;

public class PathContent implements PathSource, KeyframeAnimation.Listener {

    public final Path path = new Path();
    public final LottieDrawable lottieDrawable;
    public final KeyframeAnimation<?, Path> shapeAnimation;
    public boolean pathDirty;
    public TrimPathGroup shapeModifiers = new TrimPathGroup();
    public final boolean hidden;

    public PathContent(LottieDrawable lottieDrawable, AnimationLayer layer, ShapeSpec shape) {
        shape.getName();
        this.hidden = shape.isHidden();
        this.lottieDrawable = lottieDrawable;
        shapeAnimation = shape.getShape().createAnimation();
        layer.addAnimation(shapeAnimation);
        shapeAnimation.addListener(this);

    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    public final void invalidate() {
        pathDirty = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<DrawContent> contentsBefore, List<DrawContent> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            DrawContent content = contentsBefore.get(i);
            if (content instanceof TrimContent) {
                TrimContent trimPath = (TrimContent) content;
                if (trimPath.getMode() == TrimSpec.Mode.SIMULTANEOUSLY) {
                    shapeModifiers.add(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public Path getPath() {
        if (pathDirty) {
            return path;
        }

        path.reset();

        if (hidden) {
            pathDirty = true;
            return path;
        }

        path.set(shapeAnimation.getValue());
        path.setFillType(Path.FillType.EVEN_ODD);
        shapeModifiers.apply(path);

        pathDirty = true;
        return path;
    }
}
