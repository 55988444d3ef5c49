/*
 * Feeds MenuOperationType entries to a list view, one row per entry, showing its title, summary
 * and icon. A row is inflated from item_main_menu_list only when no recycled view is passed in.
 * Its three widgets are set again on every call, so reused rows show the current entry. On
 * platforms older than Honeycomb the Roboto font is applied to each row on every call.
 */
package ar.com.ralronia.sim.tracker.support.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.SimTracker;
import ar.com.ralronia.sim.tracker.support.util.FontUtils;
import ar.com.ralronia.sim.tracker.support.view.MenuOperationType;

import java.util.ArrayList;
import java.util.List;

import org.holoeverywhere.widget.TextView;

public class ListMenuAdapter extends BaseAdapter {

	/**
	 * The constructor replaces this empty list with the caller's own list object, not a copy.
	 */
	private List<MenuOperationType> mMenu = new ArrayList<MenuOperationType>();

	public ListMenuAdapter(List<MenuOperationType> menu) {
		mMenu = menu;
	}

	@Override
	public int getCount() {
		return mMenu.size();
	}

	@Override
	public Object getItem(int index) {
		return mMenu.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position doubles as the id, so ids follow list order, not the menu entry.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuOperationType menuOperationType = (MenuOperationType) getItem(position);
		
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) SimTracker
					.getInstance().getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.item_main_menu_list, parent,
					false);
		}
		
		// In Gingerbread or previous versions we set the Roboto font on the
		// view and their descendents.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			FontUtils.setRobotoFont(SimTracker.getInstance().getContext(),
					view);
		}
		
		TextView tvTitle = (TextView) view.findViewById(R.id.title);
		// The title is resolved to text through the application context, because getTitle needs a
		// Context.
		tvTitle.setText(menuOperationType.getTitle(SimTracker.getInstance().getContext()));

		TextView tvSummary = (TextView) view.findViewById(R.id.summary);
		// The summary is passed as a string resource id, so the TextView looks up the text itself.
		tvSummary.setText(menuOperationType.getDescriptionResource());
		
		ImageView imageView = (ImageView)view.findViewById(R.id.icon);
		imageView.setImageResource(menuOperationType.getIconResource());
		
		return view;
	}

}
