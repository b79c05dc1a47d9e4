package com.rallaria.crew.view.home.datacompare;

import android.content.Intent;
import android.view.View;

import com.rallaria.crew.bean.Crew;

/**
 * Handles a tap on a crew row in the compare picker.
 */
class CrewItemClickListener implements View.OnClickListener {
    final CrewCompareAdapter adapter;
    final Crew crew;

    CrewItemClickListener(CrewCompareAdapter crewCompareAdapter, Crew crew) {
        this.adapter = crewCompareAdapter;
        this.crew = crew;
    }

    @Override
    public void onClick(View v) {

        // Returns the tapped crew's id under "crew_id" with result code RESULT_CREW_PICKED, then closes the
        // picker.
        Intent intent = new Intent();

        intent.putExtra("crew_id", crew.getCrewid());
        adapter.context.setResult(DataCompareActivity.RESULT_CREW_PICKED, intent);
        adapter.context.finish();

    }
}
