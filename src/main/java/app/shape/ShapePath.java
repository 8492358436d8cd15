/*
 * Shape-path model parsed from a Lottie JSON object: the ks object becomes ShapeProperties, nm
 * gives the name and ind the index. toContent turns it into a ShapePathContent for drawing, and
 * the index is read only by toString.
 */
package app.shape;

import com.airbnb.lottie.Content;
import com.airbnb.lottie.ContentModel;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;

import org.json.JSONObject;

public class ShapePath implements ContentModel {

    public static class Parser {

        private Parser() {

        }

        /**
         * Geometry is parsed first through ShapeProperties.Parser with the same composition. A
         * missing nm or ind falls back to the opt defaults.
         */
        public static ShapePath parse(JSONObject json, LottieComposition composition) {
            JSONObject geometryJson = json.optJSONObject("ks");
            ShapeProperties geometry = ShapeProperties.Parser.parse(geometryJson, composition);
            String name = json.optString("nm");
            int ind = json.optInt("ind");
            return new ShapePath(name, ind, geometry);
        }
    }

    private ShapePath(String name, int index, ShapeProperties sp) {
        this.name = name;
        this.index = index;
        this.shapeProperties = sp;
    }

    public String name() {
        return name;
    }

    public ShapeProperties shapeProperties() {
        return shapeProperties;
    }

    @Override
    public Content toContent(LottieDrawable lottieDrawable, BaseLayer layer) {
        // Each call builds a new ShapePathContent bound to the given drawable and layer.
        return new ShapePathContent(lottieDrawable, layer, this);
    }

    @Override
    public String toString() {
        return "ShapePath{" +
                "name=" + name +
                ", index=" + index +
                ", hasAnimation=" + shapeProperties.hasAnimation() +
                '}';
    }

    private final String name;
    private final int index;
    private final ShapeProperties shapeProperties;
}
