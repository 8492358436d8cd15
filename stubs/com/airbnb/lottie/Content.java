// Stand-in for Lottie 2.0's com.airbnb.lottie.Content, which that version keeps package-private (the
// served Lottie 3.4 has it public, in com.airbnb.lottie.animation.content): one piece of a layer's
// content, told which contents come before and after it in its group.
package com.airbnb.lottie;

import java.util.List;

public interface Content {
    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);
}
