// Stand-in for Lottie 2.0's com.airbnb.lottie.ContentModel (Lottie 3.4 has it in
// com.airbnb.lottie.model.content, for its own BaseLayer): a parsed shape item that makes the content
// drawn for a layer of app.shape.
package com.airbnb.lottie;

import app.shape.BaseLayer;

public interface ContentModel {
    Content toContent(LottieDrawable drawable, BaseLayer layer);
}
