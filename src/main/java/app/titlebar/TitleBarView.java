/*
 * Supplies the web page's title bar by inflating its layout into the parent. The other lookups
 * search the view stored here, so createView must run first. Inflating with attachToRoot set to
 * true returns the parent, so the lookups search the whole parent.
 */
package app.titlebar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.speaker.AppResources;

import com.evrerel.universalapp.index.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class TitleBarView implements TitleBar {

	private View rootView;

	@Override
	public View getBackView() {
		return rootView.findViewById(AppResources.Id.tvClose);
	}

	@Override
	public View createView(ViewGroup parent) {
		rootView = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.title_bar_index_web_view, parent, true);
		return rootView;
	}

	@Override
	public List<View> getMenuViews() {
		List<View> list = new ArrayList<View>();
		// The list holds action1 then action2, in that order.
		list.add(rootView.findViewById(AppResources.Id.tv_toolbar_action1));
		list.add(rootView.findViewById(AppResources.Id.tv_toolbar_action2));
		return list;
	}

	@Override
	public TextView getTitleText() {
		return (TextView) rootView.findViewById(AppResources.Id.tvBarTitle);
	}

	@Override
	public View getRightView() {
		// Returns the view with id ivBack.
		return rootView.findViewById(AppResources.Id.ivBack);
	}
}
