/*
 * Lists firms received as a JSON array in an intent extra and opens the details screen for the one
 * tapped. onCreate decodes the array with a Gson TypeToken, hands it to FirmListAdapter and
 * registers this activity as the item click listener. onItemClick serializes the chosen firm back
 * to JSON for FirmDetailsActivity. The Up button simply finishes this activity.
 */
package ar.com.ralronia.sim.tracker.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ar.com.ralronia.sim.salesman.model.Firm;
import ar.com.ralronia.sim.tracker.R;
import ar.com.ralronia.sim.tracker.support.adapter.FirmListAdapter;

import com.actionbarsherlock.view.MenuItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.holoeverywhere.widget.ListView;

public class FirmListActivity extends VirtualComperActivity implements AdapterView.OnItemClickListener
{

	

	/**
	 * Assigned only when the FIRM_LIST extra is present; otherwise no adapter or click listener is
	 * attached.
	 */
	ListView listView;

	private List<Firm> firms;

	

	/**
	 * Extra key that MainMenuActivity fills with the JSON of a non-empty firm search result.
	 */
	public static final String FIRM_LIST = "ar.com.ralronia.sim.tracker.firm.list";

	/**
	 * Request code passed to startActivityForResult when opening the details screen.
	 */
	private static final int SHOW_FIRM_DETAILS = 1;


	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_firm_list);
        setRobotoFont();

        // Show the Up button in the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		if (getIntent() != null && getIntent().getExtras() != null)
		{
			// If has a firm list, recovers it from the intent extra and shows it
			if (getIntent().getExtras().containsKey(FIRM_LIST))
			{
				Gson gson = new Gson();
				// The anonymous TypeToken subclass keeps the generic type List<Firm> at runtime,
				// so Gson builds Firm elements instead of generic maps.
				Type firmListType = new TypeToken<List<Firm>>()
				{/* unused implementation */
				}.getType();

				this.firms = gson.fromJson((String) getIntent().getExtras().get(FIRM_LIST), firmListType);

				FirmListAdapter adapter = new FirmListAdapter(firms);
				listView = (ListView) findViewById(R.id.firm_list);
				listView.setAdapter(adapter);

				listView.setOnItemClickListener(this);

			}

		}
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		boolean resultExecuted = false;
		
		switch (item.getItemId())
		{
			case android.R.id.home:
				// This ID represents the Home or Up button; it closes this
	            // activity.
				finish();
	            resultExecuted = true;
			break;

			default:
				resultExecuted = super.onOptionsItemSelected(item);
		}
		
		
		return resultExecuted;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The firm is taken from the adapter at the tapped position, not from the firms field.
		Firm selectedFirm = (Firm)parent.getAdapter().getItem(position);
		
		Intent intent = new Intent(this, FirmDetailsActivity.class);
		
		// The firm is serialized to JSON because FirmDetailsActivity reads this extra as a String
		// and decodes it with Gson.
		intent.putExtra(FirmDetailsActivity.SELECTED_FIRM, new Gson().toJson(selectedFirm));
		
		startActivityForResult(intent, SHOW_FIRM_DETAILS);
		
		// Called right after starting the activity so the slide animation applies to this
		// transition.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

	}

}
