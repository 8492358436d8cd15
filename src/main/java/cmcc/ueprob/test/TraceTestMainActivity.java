/*
 * A test screen that reads a login name from the starting intent, wires a fixed set of buttons to
 * itself, and on a click runs one TraceSDK call or opens another test activity. onCreate inflates
 * the layout, stores the application context and then binds the views, so the handlers find
 * appContext and the button fields already set. bindViews and onClick must use the same view ids:
 * a button registered in only one of them is either never found or never reacts.
 */
package cmcc.ueprob.test;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.trace.TraceSDK;
import app.log.LogPrinter;

import com.v2.nhe.R;

import event.app.base.samples.EventInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Test screen where each button triggers one TraceSDK call. This activity is the listener
 * for every button, and onClick picks the action by view id.
 */
public class TraceTestMainActivity extends BaseActivity
        implements View.OnClickListener
{

    /**
     * Shows the greeting built from the loginName extra; assigned in bindViews.
     */
    private TextView loginText;

    private Button jsWebViewButton;
    public Button lifeCycleButton;
    public Button recordEventButton;
    public Button recordValueButton;
    public Button recordExtraButton;
    public Button recordFullButton;
    public Button hostLocationButton;
    public Button installedAppsButton;
    public Button spareButton;
    public Button spareButton2;
    public Button initButton;
    public Button exitButton;
    public Button emptyButton;
    public Button setUserIdButton;
    /**
     * Application context stored in onCreate; exitApp records through it rather than through the
     * activity.
     */
    private Context appContext;

    private void openJsWebView()
    {
        Intent jsWebView = new Intent(this, JsWebViewActivity.class);
        startActivity(jsWebView);
    }

    private void openLifeCycle()
    {
        Intent lifeCycle = new Intent(this, LifeCycleActivity.class);
        startActivity(lifeCycle);
    }

    /**
     * Records the click with the button's label as the event value before System.exit(0) ends the
     * process; anything placed after the exit line would never run.
     */
    private void exitApp()
    {
        final CharSequence buttonText = exitButton.getText();
        TraceSDK.recordEventWithType(appContext, "button_click", buttonText.toString(), 1);

        System.exit(0);
    }

    private void recordButtonClick(String buttonText) {
        TraceSDK.recordEventWithType(appContext, "button_click", buttonText, 1);
    }

    private void setUserId() {
        // Sends a fixed, hard-coded user id; the value does not come from the loginName extra.
        TraceSDK.setUserId(this, "13000000000");
    }

    /**
     * The four record helpers below pass more of EventInfo's sample data in turn: id only, then
     * value, then extra, then extra plus a trailing 1.
     */
    private void recordSimpleEvent(){
        TraceSDK.recordEvent(this, EventInfo.getEventId());
    }

    private void recordValueEvent(){
        TraceSDK.recordEventWithValue(this, EventInfo.getEventId(), EventInfo.getEventValue());
    }

    private void recordExtraEvent(){
        TraceSDK.recordEventWithExtra(this, EventInfo.getEventId(), EventInfo.getEventValue(), EventInfo.getEventExtra());
    }

    private void recordFullEvent(){
        TraceSDK.recordEventFull(this, EventInfo.getEventId(), EventInfo.getEventValue(), EventInfo.getEventExtra(), 1);
    }

    private void initSdk() {
        initButton =  findViewById(R.dimen.abc_dialog_fixed_width_minor);
        // SDK init runs only when the init button is pressed; onCreate does not call it, so the
        // record buttons can be pressed before init.
        TraceSDK.init(this);
    }


    private void reportHostLocation(){
        // Sends a fixed string of three '*'-separated parts as the value of the HostLocation
        // event.
        TraceSDK.recordEventWithValue(this, "HostLocation","39.9110666857*116.4136103013*BD09");
    }

    /**
     * Collects the package name of each installed package and hands the list to
     * TraceSDK.recordHostApps. If getPackageManager() returns null nothing is recorded; null
     * entries are skipped, so three packages with one null entry yield a list of two names.
     */
    private void reportInstalledApps(){
        PackageManager packageManager = getPackageManager();
        if(packageManager == null){
            return;
        }
        // Flags 0 asks for the basic PackageInfo with no optional sections.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        List<String> appIds = new ArrayList<String>();
        for(int i=0; i<packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            if(packageInfo == null){
                continue;
            }
            appIds.add(packageInfo.packageName);
        }
        TraceSDK.recordHostApps(this,appIds) ;
    }

    /**
     * Handler for the empty button: a click on it has no effect.
     */
    private void doNothing(){

    }

    private void bindViews() {
        this.setTitle(getString(R.string.title_sdk_info).toString());

        Intent intent = getIntent();
        // Precondition: the activity must be started with extras, since getExtras() returns null
        // otherwise and the next line throws. A missing loginName key gives null, which is passed
        // on as the greeting's format argument.
        final Bundle bundle = intent.getExtras();
        final String loginName = bundle.getString("loginName");

        this.loginText = findViewById( R.dimen.abc_text_size_small_material);
        this.loginText.setText(getString(R.string.hint_hello, loginName));
        this.jsWebViewButton = findViewById(R.dimen.abc_dialog_list_padding_bottom_no_buttons);
        this.jsWebViewButton.setOnClickListener(this);

        this.lifeCycleButton =  findViewById(R.dimen.abc_dialog_min_width_major);
        this.lifeCycleButton.setOnClickListener(this);

        this.recordEventButton =  findViewById(com.chad.library.R.dimen.abc_dialog_corner_radius_material);
        this.recordEventButton.setOnClickListener(this);

        this.recordValueButton =  findViewById(R.dimen.abc_dialog_fixed_height_major);
        this.recordValueButton.setOnClickListener(this);

        this.recordExtraButton =  findViewById(R.dimen.abc_dialog_fixed_height_minor);
        this.recordExtraButton.setOnClickListener(this);

        this.recordFullButton =  findViewById(R.dimen.abc_dialog_fixed_width_major);
        this.recordFullButton.setOnClickListener(this);

        this.hostLocationButton =  findViewById(R.dimen.abc_dialog_min_width_minor);
        this.hostLocationButton.setOnClickListener(this);

        this.installedAppsButton =  findViewById(R.dimen.abc_dialog_list_padding_top_no_title);
        this.installedAppsButton.setOnClickListener(this);

        this.initButton =  findViewById(R.dimen.abc_dialog_fixed_width_minor);
        this.initButton.setOnClickListener(this);

        this.exitButton =  findViewById(R.dimen.abc_dialog_padding_top_material);
        this.exitButton.setOnClickListener(this);

        this.emptyButton =  findViewById(R.dimen.abc_control_padding_material);
        this.emptyButton.setOnClickListener(this);

        this.setUserIdButton =  findViewById(R.dimen.abc_control_inset_material);
        this.setUserIdButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {

            case R.dimen.abc_dialog_list_padding_bottom_no_buttons:
                openJsWebView();
                break;

            case R.dimen.abc_dialog_min_width_major:
                openLifeCycle();
                break;

            case com.chad.library.R.dimen.abc_dialog_corner_radius_material:
                recordSimpleEvent();
                break;

            case R.dimen.abc_dialog_fixed_height_major:
                recordValueEvent();
                break;

            case R.dimen.abc_dialog_fixed_height_minor:
                recordExtraEvent();
                break;

            case R.dimen.abc_dialog_fixed_width_major:
                recordFullEvent();
                break;

            case R.dimen.abc_dialog_min_width_minor:
                reportHostLocation();
                break;
            case R.dimen.abc_dialog_list_padding_top_no_title:
                reportInstalledApps();
                break;

            case R.dimen.abc_dialog_padding_top_material:
                exitApp();
                break;

            case R.dimen.abc_dialog_fixed_width_minor:
                initSdk();
                break;

            case R.dimen.abc_control_padding_material:
                doNothing();
                break;

            case R.dimen.abc_control_inset_material:
                setUserId();
                break;

            // Clicks from views not listed above are ignored.
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bindViews, because findViewById looks views up in it.
        setContentView(com.v2.sdktestbed.R.layout.trace_test_main);

        appContext = getApplicationContext();
        this.bindViews();
        LogPrinter.warn("TraceTestMainActivity", "onCreate");
    }
}
