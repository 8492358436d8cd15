package app.shape;

import com.airbnb.lottie.ContentModel;

import java.util.List;

/**
 * A named list of shape items, as a layer or a group holds them.
 */
public class ShapeGroupParams {

    private final String name;
    private final List<ContentModel> items;

    public ShapeGroupParams(String name, List<ContentModel> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List<ContentModel> getItems() {
        return items;
    }
}
