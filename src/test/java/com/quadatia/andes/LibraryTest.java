/*
 * Tests shared library parts. A SegmentedControl marks its clicked item by typeface, text color
 * and background once the click has passed through an EventBus, but only while its handler is
 * registered. Billing enums are looked up by value, IpGeoData maps JSON keys onto differently
 * named fields and prints every field, and CyboStorage creates its YAML when constructed, keeps
 * counters across a reload, and logs a warning and uses defaults for a broken file.
 */
package com.quadatia.andes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.quadatia.andes.billing.common.AndesBillingResponseCode;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.andes.billing.common.AndesProductType;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.storage.CyboStorage;
import com.quadatia.andes.ui.segmented.SegmentedControl;
import com.quadatia.andes.ui.segmented.SegmentedItem;
import com.quadatia.epic.concurrent.EventBus;
import com.quadatia.epic.geo.dto.IpGeoData;
import com.quadatia.epic.storage.Waits;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** SegmentedControl, the billing enums, IpGeoData, CyboStorage. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Gives init an empty body, so setup comes only from the init overload the test calls with
     * items and colors.
     */
    static class Control extends SegmentedControl<String> {
        Control(Context context) {
            super(context);
        }

        @Override
        public void init() {
        }
    }

    /**
     * Selected means bold, white text on blue; unselected means no typeface set, black text on
     * white, the colors passed to init.
     */
    static void assertSelected(Control control, boolean... selected) {
        for (int i = 0; i < selected.length; i++) {
            TextView item = (TextView) control.getChildAt(i);
            assertEquals(selected[i] ? Typeface.DEFAULT_BOLD : null, item.getTypeface());
            assertEquals(selected[i] ? Color.WHITE : Color.BLACK, item.getCurrentTextColor());
            assertEquals(selected[i] ? Color.BLUE : Color.WHITE, ((ColorDrawable) item.getBackground()).getColor());
        }
    }

    @Test
    public void segmentedControlFollowsTheBusWhileRegistered() throws Exception {
        Control control = new Control(RuntimeEnvironment.getApplication());
        control.init(Arrays.asList(new SegmentedItem<>("A", "a"), new SegmentedItem<>("B", "b")),
                new ColorDrawable(Color.WHITE), new ColorDrawable(Color.BLUE), Color.BLACK, Color.WHITE, 14f);
        EventBus bus = new EventBus();
        control.eventBus(bus);
        // A direct executor runs handler callbacks on the calling thread, so display changes
        // happen as the bus delivers.
        Executor direct = Runnable::run;
        control.addHandler(direct);
        assertSelected(control, false, false);

        control.getChildAt(1).performClick();
        // Waiting on an empty task submitted after the click gives the bus executor time to handle
        // the click before checking.
        bus.executor.submit(() -> { }).get();
        assertSelected(control, false, true);
        assertEquals("b", control.getSelectedItemValue());

        // Setting a and then calling setSelectedItemValue with no argument still leaves b shown as
        // selected.
        control.setSelectedItemValue("a");
        control.setSelectedItemValue();
        assertSelected(control, false, true);

        // After removeHandler, clicking item a no longer changes the display.
        control.removeHandler(direct);
        control.getChildAt(0).performClick();
        bus.executor.submit(() -> { }).get();
        assertSelected(control, false, true);
    }

    @Test
    public void billingEnumsAreFoundByValueNotOrdinal() {
        // ITEM_ALREADY_OWNED is found by code 7 and BTY by its id string; an unknown id returns
        // null.
        assertEquals(AndesBillingResponseCode.ITEM_ALREADY_OWNED, AndesBillingResponseCode.get(7));
        assertEquals(AndesPurchaseState.UnspecifiedState, AndesPurchaseState.get(0));
        assertEquals(AndesProduct.BTY, AndesProduct.get("big.thank.you"));
        assertEquals(AndesProductType.Subscription, AndesProductType.get("subs"));
        assertNull(AndesProduct.get("unknown"));
    }

    @Test
    public void ipGeoDataReadsRenamedKeys() throws Exception {
        // Keys as, lon, query, isp, org and country land in address, lng, ipGeo, ispName,
        // organization and countryGeo; zip keeps its name.
        IpGeoData data = new ObjectMapper().readValue("{\"as\": \"AS1\", \"lon\": 2.5, \"query\": \"10.0.0.1\","
                + " \"isp\": \"Isp\", \"org\": \"Org\", \"country\": \"Land\", \"zip\": \"123\"}", IpGeoData.class);
        assertEquals("AS1", data.address);
        assertEquals(2.5, data.lng, 0);
        assertEquals("10.0.0.1", data.ipGeo);
        assertEquals("Isp", data.ispName);
        assertEquals("Org", data.organization);
        assertEquals("Land", data.countryGeo);
        // toString lists every field with its value in quotes, printing null for fields not set.
        assertEquals("IpGeoData { address: \"AS1\", city: \"null\", countryGeo: \"Land\", countryCode: \"null\","
                + " ispName: \"Isp\", lat: \"null\", lng: \"2.5\", organization: \"Org\", ipGeo: \"10.0.0.1\","
                + " region: \"null\", regionName: \"null\", status: \"null\", timezone: \"null\", zip: \"123\" }",
                data.toString());
    }

    @Test
    public void cyboStorageCountsAcrossReloads() throws Exception {
        File dir = Files.createTempDirectory("cybo").toFile();
        // The constructor creates CyboStorage.yml; each increment returns the new count, 1 from 0.
        CyboStorage storage = new CyboStorage(dir);
        assertTrue(new File(dir, "CyboStorage.yml").exists());
        assertEquals(1L, storage.activityInc());
        assertEquals(1L, storage.runCountInc());
        // Waits.store returns a thread; joining it for up to five seconds and checking it ended
        // ensures the write finished before reloading.
        Thread writer = Waits.store(storage);
        writer.join(5000);
        assertFalse(writer.isAlive());

        // A new storage on the same directory reads both counts back.
        CyboStorage reloaded = new CyboStorage(dir);
        assertEquals(1L, reloaded.activity());
        assertEquals(1L, reloaded.runCount());
    }

    @Test
    public void unreadableFileIsLoggedAndDefaultsUsed() throws Exception {
        File dir = Files.createTempDirectory("cybo").toFile();
        // An unclosed bracket makes the file unreadable; the constructor logs a WARN under
        // CyboStorage instead of throwing, and runCount and deviceId take default values.
        Files.write(new File(dir, "CyboStorage.yml").toPath(), "[not: a record".getBytes());
        CyboStorage storage = new CyboStorage(dir);
        assertEquals(Log.WARN, ShadowLog.getLogsForTag("CyboStorage").get(0).type);
        assertEquals(0L, storage.runCount());
        assertEquals("", storage.deviceId());
    }
}
