/*
 * Checks that DragFragment shows an event's title, organizer, description and type once bound. The
 * event is created through the service helper, read back from the featured weddings list and bound
 * to a fragment hosted in a plain FragmentActivity; a second bind with a sparse result checks that
 * rebinding shows the new title.
 */
package com.fennovan.activity.fragment;

import androidx.fragment.app.FragmentActivity;

import com.fennovan.AppTest;
import com.fennovan.api.dataModel.BeanFeaturedEvents;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertTrue;

public class DragFragmentTest extends AppTest {

    @Test
    public void boundEventShowsTitleOrganizerDescriptionAndType() {
        User owner = newUser("Drag Owner");
        // The nanoTime suffix makes the title unique, so the filter picks this event out of the
        // shared server's list.
        String title = "Garden wedding " + System.nanoTime();
        service(owner.token, "create_event", "event_title", title, "target_amount", "500", "type", "Weddings",
                "description", "Music and cake", "picture", "", "location", "Kampala", "start_date", "", "end_date", "");
        BeanFeaturedEvents featured = new Gson().fromJson(service(owner.token, "featured", "menu", "weddings"),
                BeanFeaturedEvents.class);
        BeanFeaturedEvents.Result event = featured.result.stream().filter(e -> title.equals(e.getTitle())).findFirst().get();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DragFragment fragment = new DragFragment();
        // commitNow creates the fragment's view before bindData writes into it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.bindData(event);

        String shown = screen(host);
        assertTrue(shown, shown.contains(title) && shown.contains("By : Drag Owner")
                && shown.contains("Music and cake") && shown.contains("Event type: Weddings"));

        // This result has only a title and an organizer name; binding it must still replace the
        // shown title.
        fragment.bindData(new Gson().fromJson("{title:'Picnic',organizers_name:'Drag Owner'}", BeanFeaturedEvents.Result.class));
        assertTrue(screen(host).contains("Picnic"));
    }
}
