// Stand-in for Lottie 2.0's package-private com.airbnb.lottie.Layer (Lottie 3.4 has it in
// com.airbnb.lottie.model.layer, with package-private getters): a layer's name and its shape items.
package com.airbnb.lottie;

import java.util.List;

public class Layer {
    private final String name;
    private final List<ContentModel> shapes;

    public Layer(String name, List<ContentModel> shapes) {
        this.name = name;
        this.shapes = shapes;
    }

    public String getName() {
        return name;
    }

    public List<ContentModel> getShapes() {
        return shapes;
    }
}
