/*
 * Base for the product-add fragments: it carries a product object and extra data through the
 * fragment arguments as Serializables and requires the host activity to implement BaseCallback.
 * putArguments must be called before the fragment is created, and onCreate reads both values back.
 * onCreateView inflates getLayoutId() and runs the subclass hooks in a fixed order. onDestroyView
 * calls unregisterListener to pair with the registration done while building the view.
 */
package app.velvizo.addcamera.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evrerel.universalapp.smarthome.base.BackHandledFragment;
import com.evrerel.universalapp.smarthome.devices.hemu.base.BaseCallback;

import androidx.annotation.Nullable;

import java.io.Serializable;

public abstract class BaseProductFragment<T extends Serializable, D extends Serializable> extends BackHandledFragment {

    /**
     * Host activity, set in onAttach; subclasses report steps through it.
     */
    public BaseCallback callback;
    public T productInfo;
    public D extraData;

    public void putArguments(T productInfo, D data) {
        // A null product stores no arguments, so productInfo and extraData stay null after
        // onCreate; data itself may be null.
        if (productInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_product_info", productInfo);
        bundle.putSerializable("data", data);
        this.setArguments(bundle);
    }

    public abstract void registerListener();

    public abstract void unregisterListener();

    public abstract int getLayoutId();

    public abstract void bindViews(View view);

    public abstract void initData();

    public abstract void setListeners(View view);

    public void initViews(View view) {
        if (view == null) {
            return;
        }
        // Views are bound first because initData and setListeners work on the bound fields; the
        // listener is registered last, once the view is ready.
        this.bindViews(view);
        this.initData();
        this.setListeners(view);
        this.registerListener();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to a host without BaseCallback throws, so callback is set whenever attach
        // succeeds.
        if (!(activity instanceof BaseCallback)) {
            throw new RuntimeException(activity.toString() + " must implement ICameraBindListener");
        } else {
            this.callback = (BaseCallback)activity;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof BaseCallback)) {
            throw new RuntimeException(context.toString() + " must implement ICameraBindListener");
        } else {
            this.callback = (BaseCallback)context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            // The keys must match putArguments. The casts are unchecked, so a value of the wrong
            // type only fails where it is used.
            this.productInfo = (T) arguments.getSerializable("key_product_info");
            this.extraData = (D) arguments.getSerializable("data");
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(this.getLayoutId(), container, false);
        this.initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unregisterListener();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public T getProductInfo() {
        return this.productInfo;
    }
}
