/*
 * Main screen that lists stored clipboard entries in a RecyclerView and offers toolbar actions for
 * sorting, searching, sharing every entry, exiting, bug reports, and store and billing items.
 * onCreate sets up views and the adapter. onResume runs the purchase and promo check, registers an
 * ExecutorHandler with the application's tracker and rebuilds the list, and onPause removes that
 * handler again. Each tracker event comes in through handle and rebuilds the list. refreshList
 * fills the adapter from storage, sorted by the stored settings and filtered by an optional
 * keyword, while text shared from other apps comes through handleSharedIntent and is stored and
 * copied.
 */
package com.brameza.clipboard.activity;

import adapter.ClipboardAdapter;

import alerts.Alerts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import events.EventHandler;
import events.ExecutorHandler;

import callbacks.InputCallback;

import app.clipboard.ClipboardMonitor;

import com.quadatia.andes.app.AndesApplication;
import com.quadatia.andes.billing.common.AndesProduct;
import com.quadatia.andes.billing.common.AndesPurchaseState;
import com.quadatia.andes.log.AndesLogger;
import com.quadatia.andes.resource.general.GenStrings;
import com.quadatia.andes.ui.search.AndesSearchView;
import com.brameza.clipboard.R;
import com.brameza.clipboard.app.ClipboardApplication;
import com.brameza.clipboard.dto.ClipboardDto;
import com.brameza.clipboard.dto.ClipboardSort;
import com.brameza.clipboard.storage.ClipboardStorage;

import common.DeferredTask;
import common.DialogBuilder;

import dialog.DialogParams;

import io.IoUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import listeners.ConfirmAction;

import promo.ActivitySetup;
import promo.AdsCheck;
import promo.PromoController;
import promo.PurchaseCallback;

import resources.ClipboardStrings;

import search.SearchHandler;

import sort.SortController;

import sorting.ClipboardComparator;
import sorting.SortClickListener;

import strings.Strings;

import tasks.TargetTask;

import ui.MenuHandler;

import util.Intents;
import util.Logs;

public class MainActivity extends BaseActivity implements EventHandler, SearchHandler {

    // *********************************************************************************************
    // Constants
    // *********************************************************************************************

    public static final int defaultIndex = 0;

    // *********************************************************************************************
    // Fields
    // *********************************************************************************************

    public ClipboardApplication app;
    /**
     * Shown in place of the toolbar while searching; hideSearch hides it again, clears its field
     * and closes the keyboard.
     */
    public AndesSearchView searchView;
    public Toolbar toolbar;
    public RecyclerView recyclerView;

    /**
     * Created in onCreate, so refreshList and handle can only run after onCreate; refreshList
     * clears and refills its clipboards list on every call.
     */
    public ClipboardAdapter clipboardAdapter;

    /**
     * Built with this activity while fields are set up; initialize later fills its app and promo,
     * which checkPurchaseStatus, handleExtraMenuItem and onPrepareOptionsMenu read, so initialize
     * has to run before them.
     */
    public final MenuHandler menuHandler = new MenuHandler(this);

    // *********************************************************************************************
    // Constructors
    // *********************************************************************************************

    public MainActivity() {

        super(R.layout.activity_main, false, true);
    }

    // *********************************************************************************************
    // Methods
    // *********************************************************************************************

    public final void checkPurchaseStatus() {

        // The superclass onResume runs here, because this class's onResume calls this method and
        // does not call super.onResume itself.
        super.onResume();

        PromoController promo = menuHandler.promo;

        // For example, 1 installed day gives false and 2 days gives true.
        boolean installedLongEnough = promo.app.installedDays() >= 2L;

        // True while the last donation is at most 150 days old.
        boolean donatedRecently = promo.app.donatedDays() <= 150L;

        AdsCheck adsCheck = new AdsCheck(promo, donatedRecently, installedLongEnough);

        // Asks billing whether the remove-ads subscription is purchased; the answer goes to a
        // PurchaseCallback that wraps an AdsCheck built from the two flags above.
        promo.app.billing.isProductInState(AndesProduct.SUB_REMOVEADS, AndesPurchaseState.Purchased, new PurchaseCallback(adsCheck, 0));

        // Every few activity starts the promotion task runs with a delay
        int interval = promo.extendedMode ? 25 : 5;

        // The activity counter from storageGen decides the runs: with an interval of 5, counts 5,
        // 10 and 15 post the task and count 7 does not. In extended mode only multiples of 25 post
        // it, and each post runs 3 seconds later on the main handler.
        if (promo.app.storageGen.activity() % interval == 0L) {

            promo.app.mainHandler.postDelayed(new DeferredTask(promo, 1), 3000L);
        }
    }

    @Override
    public final void handle(final Object event) {

        // The event itself is not read; every event rebuilds the whole list with no keyword, so
        // any search filter in effect is dropped.
        refreshList(null);
    }

    public final void hideSearch() {

        AppCompatEditText editText = searchView.searchField;

        Context context = editText.getContext();

        // Close the keyboard and clear the search text
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);

        editText.clearFocus();
        editText.setText(null);

        // INVISIBLE, unlike GONE, keeps the search bar's space in the layout, so toolbar and
        // search bar can swap places without a relayout.
        searchView.setVisibility(View.INVISIBLE);

        // Set main layout back to visible
        toolbar.setVisibility(View.VISIBLE);
    }

    /**
     * Calls super.onCreate here because onCreate in this class delegates to this method; then it
     * fills menuHandler's app and promo from the activity it was built with.
     */
    public final void initialize(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Activity activity = menuHandler.activity;

        menuHandler.app = (AndesApplication) activity.getApplicationContext();

        // Built only for its side effects; the instance is not kept.
        new ActivitySetup(activity);

        menuHandler.promo = new PromoController(activity, menuHandler.promoPrimary, menuHandler.promoSecondary, menuHandler.promoTag);
    }

    /**
     * Handles the donation, rating, more-apps and share items. It returns true when one of them
     * matched or when the superclass handled the item, and false otherwise.
     */
    public final boolean handleExtraMenuItem(MenuItem menuItem) {

        int itemId = menuItem.getItemId();

        Activity activity = menuHandler.activity;

        if (itemId == R.id.menu_donate) {

            menuHandler.app.billing.purchase(activity, AndesProduct.S5);

        } else if (itemId == R.id.menu_big_thank_you) {

            menuHandler.app.billing.purchase(activity, AndesProduct.BTY);

        } else if (itemId == R.id.menu_rate_app) {

            // Open the store page of this app
            Context context = menuHandler.app;

            Uri uri = Uri.parse(Strings.format("market://details?id=%s", context.getPackageName()));

            // NEW_TASK is needed because the start goes through the application context, which has
            // no task of its own.
            Intent intent = new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            // A failed start, for example when no app handles market: links, is only logged as a
            // warning so the menu tap does not crash the screen.
            try {

                context.startActivity(intent);

            } catch (Throwable error) {

                AndesLogger logger = Logs.LOG;

                String message = AndesLogger.formatMessage(Strings.errorMessage(error));

                Log.w(logger.tag, message, error);
            }

        } else if (itemId == R.id.menu_more_apps) {

            // Open the store search for the publisher
            Context context = menuHandler.app;

            // Same launch as the rating item, but it opens a store search by publisher name.
            Uri uri = Uri.parse(Strings.format("market://search?q=pub:%s", "Sample+Studio"));

            Intent intent = new Intent(Intent.ACTION_VIEW, uri).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            try {

                context.startActivity(intent);

            } catch (Throwable error) {

                AndesLogger logger = Logs.LOG;

                String message = AndesLogger.formatMessage(Strings.errorMessage(error));

                Log.w(logger.tag, message, error);
            }

        } else if (itemId == R.id.menu_share_app) {

            GenStrings stringGen = menuHandler.app.stringGen;

            Alerts.share(activity, stringGen.shareAppTitle, stringGen.shareAppSubject, stringGen.shareAppText);

        } else if (!super.onOptionsItemSelected(menuItem)) {

            return false;
        }

        return true;
    }

    /**
     * Rebuilds the adapter list. It clears the list, sorts all stored entries with the stored type
     * and direction, keeps the entries whose text contains the keyword ignoring case, then
     * notifies the adapter. A null or blank keyword such as "  " keeps every entry.
     */
    public final void refreshList(String keyword) {

        clipboardAdapter.clipboards.clear();

        ClipboardMonitor clipboardRepository = app.clipboardRepository;

        ClipboardApplication monitorApp = clipboardRepository.app;

        SortController sortController = monitorApp.sortController;

        List<ClipboardDto> clipboards = monitorApp.storage.dtos();

        ClipboardStorage sortStorage = sortController.storage;

        ClipboardSort.Type type = sortStorage.sortType();

        ClipboardComparator comparator = sortController.comparator;

        // The shared comparator gets the current stored sort before each sort, so a change saved
        // from the sort dialog applies on the next refresh.
        comparator.type = type;
        comparator.direction = sortStorage.sortDirection();

        Collections.sort(clipboards, comparator);

        // Keep only the clipboards containing the keyword, ignoring case
        if (keyword != null && !keyword.trim().isEmpty()) {

            List<ClipboardDto> filtered = new ArrayList<>();

            // Only lowercased, not trimmed, so surrounding spaces count: " ab" matches "x ab" but
            // not "ab".
            String lowerKeyword = keyword.toLowerCase();

            for (ClipboardDto clipboard : clipboards) {

                // Each entry's text is read through the repository and lowercased before the
                // comparison.
                if (clipboardRepository.readText(clipboard).toLowerCase().contains(lowerKeyword)) {

                    filtered.add(clipboard);
                }
            }

            clipboards = filtered;
        }

        for (ClipboardDto clipboard : clipboards) {

            clipboardAdapter.clipboards.add(clipboard);
        }

        // All rows are redrawn because any part of the list may have changed.
        clipboardAdapter.notifyDataSetChanged();
    }

    // *********************************************************************************************
    // BaseActivity Methods
    // *********************************************************************************************

    @Override
    public final void handleSharedIntent(final Intent intent) {

        String action = intent.getAction();
        String type = intent.getType();

        String sharedString = null;

        if (action != null && type != null && type.startsWith("text/")) {

            if (action.equals(Intent.ACTION_SEND)) {

                if (intent.hasExtra(Intent.EXTRA_TEXT)) {

                    sharedString = intent.getStringExtra(Intent.EXTRA_TEXT);

                } else if (intent.hasExtra(Intent.EXTRA_STREAM)) {

                    Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);

                    if (uri != null) {

                        InputStream stream;

                        try {

                            stream = getContentResolver().openInputStream(uri);

                        } catch (Throwable error) {

                            // A failure to open a stream is rethrown unchecked, which ends the
                            // whole share with no partial text stored.
                            throw new RuntimeException(error);
                        }

                        // Stream bytes are decoded with Strings.CHARSET, whatever charset the
                        // sending app used.
                        sharedString = new String(IoUtils.readBytes(stream), Strings.CHARSET);
                    }
                }

            } else if (action.equals(Intent.ACTION_SEND_MULTIPLE)
                    && intent.hasExtra(Intent.EXTRA_STREAM)) {

                ArrayList<String> texts = new ArrayList<>();

                ArrayList<Uri> uris = intent.getParcelableArrayListExtra(Intent.EXTRA_STREAM);

                if (uris != null) {

                    for (Uri uri : uris) {

                        InputStream stream;

                        try {

                            stream = getContentResolver().openInputStream(uri);

                        } catch (Throwable error) {

                            throw new RuntimeException(error);
                        }

                        texts.add(new String(IoUtils.readBytes(stream), Strings.CHARSET));
                    }
                }

                // Texts are joined with a blank line between them: two streams holding "a" and "b"
                // give "a\n\nb".
                sharedString = Strings.join(texts, "\n\n");
            }
        }

        // Nothing is stored or copied when no text could be taken from the intent, for example for
        // an image type or an unknown action.
        if (sharedString != null) {

            // Handle the shared string
            // Shared text is stored first with the current time, then copied to the system
            // clipboard.
            app.clipboardRepository.addClip(sharedString, System.currentTimeMillis(), false, true);

            app.clipboardRepository.copyAndClose(this, sharedString);
        }
    }

    // *********************************************************************************************
    // Activity Methods
    // *********************************************************************************************

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        // Runs super.onCreate and the menuHandler setup before any view lookup below.
        initialize(savedInstanceState);

        // Cached for later use by refreshList, the menus and the click handlers.
        app = (ClipboardApplication) getApplicationContext();

        // Assign main layout
        recyclerView = findViewById(R.id.recyclerView);
        // Tells RecyclerView that content changes do not resize the view itself, so it can skip
        // measuring itself again.
        recyclerView.setHasFixedSize(true);

        // Use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // And the adapter
        clipboardAdapter = new ClipboardAdapter(this);
        recyclerView.setAdapter(clipboardAdapter);

        // setup Buttons
        findViewById(R.id.buttonCreate).setOnClickListener(v -> onClickCreate(v));
        findViewById(R.id.buttonPaste).setOnClickListener(v -> onClickPaste(v));
        findViewById(R.id.buttonSettings).setOnClickListener(v -> onClickSettings(v));

        // Assign search layout
        toolbar = findViewById(R.id.toolbarLayout);
        searchView = findViewById(R.id.searchView);
        // This activity is the search view's SearchHandler.
        searchView.setHandler(this);

        // Clicking the create button hides the search and opens the create dialog
        findViewById(R.id.buttonCreate).setOnClickListener(v -> { hideSearch(); onClickCreate(v); });

        // Show the Android 10 notice until it has been confirmed
        boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        // Q is API level 29. The notice opens on every create until storage reports it as shown.
        // Confirming runs a ConfirmAction and cancel has no listener.
        if (isAndroidQ && !app.storage.android29Shown()) {

            ClipboardStrings strings = app.strings;

            String title = strings.android29Title;

            ConfirmAction onConfirm = new ConfirmAction(this, 1);

            String cancel = app.stringGen.cancel;

            Alerts.confirm(
                    this,
                    title,
                    strings.android29Message,
                    strings.android29Button,
                    onConfirm,
                    cancel,
                    null
            );
        }
    }

    @Override
    public final boolean onPrepareOptionsMenu(final Menu menu) {

        super.onPrepareOptionsMenu(menu);

        // The findItem results are null-checked because a menu may lack these items.
        MenuItem purchaseItem = menu.findItem(R.id.menu_donate);

        if (purchaseItem != null) {

            PromoController promo = menuHandler.promo;

            // Donate shows in extended mode or after at least 2 installed days, and rate shows in
            // extended mode or before that. Outside extended mode exactly one of them is visible:
            // day 1 shows rate and day 2 shows donate.
            purchaseItem.setVisible(promo.extendedMode || promo.app.installedDays() >= 2L);
        }

        MenuItem rateItem = menu.findItem(R.id.menu_rate_app);

        if (rateItem != null) {

            PromoController promo = menuHandler.promo;

            rateItem.setVisible(promo.extendedMode || promo.app.installedDays() < 2L);
        }

        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {

        super.onCreateOptionsMenu(menu);

        // Both menus go into the same Menu, main items first, so onOptionsItemSelected and
        // handleExtraMenuItem together cover items from both.
        menuHandler.activity.getMenuInflater().inflate(R.menu.menu_main, menu);
        menuHandler.activity.getMenuInflater().inflate(R.menu.menu_extras, menu);

        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem menuItem) {

        // Stays true for every item handled in this method; only the handleExtraMenuItem fallback
        // can make it false.
        boolean result = true;

        // if sort options was clicked, pop up options
        if (menuItem.getItemId() == R.id.menu_sort_options) {

            SortController sortController = app.sortController;

            TargetTask onSorted = new TargetTask(this, 6);

            DialogBuilder builder = new DialogBuilder(this);

            ClipboardStorage sortStorage = sortController.storage;

            ClipboardSort.Type type = sortStorage.sortType();
            ClipboardSort.Direction direction = sortStorage.sortDirection();

            // The dialog body is inflated again each time, so the radio buttons start from layout
            // defaults and are then set from the stored sort.
            View view = View.inflate(this, sortController.layoutId, null);

            // Check the radio buttons of the current sorting
            Integer typeButton = sortController.typeButtons.get(type);

            // A type or direction with no mapped button leaves that group as the layout defines
            // it.
            if (typeButton != null) {

                ((RadioButton) view.findViewById(typeButton)).setChecked(true);
            }

            Integer directionButton = sortController.directionButtons.get(direction);

            if (directionButton != null) {

                ((RadioButton) view.findViewById(directionButton)).setChecked(true);
            }

            View titleView = View.inflate(this, sortController.titleLayoutId, null);

            DialogParams params = builder.params;

            params.customTitle = titleView;
            params.view = view;

            String ok = app.stringGen.ok;

            // Only a positive button is set, so dismissing the dialog makes no call in this code.
            SortClickListener listener = new SortClickListener(sortController, view, onSorted);

            params.positiveText = ok;
            params.positiveListener = listener;

            builder.create().show();
        }

        // if search was clicked, replace action bar with edit text
        else if (menuItem.getItemId() == R.id.menu_search_clipboards) {

            // Mirror of hideSearch: the toolbar is hidden, the search bar is shown and the
            // keyboard is opened.
            toolbar.setVisibility(View.INVISIBLE);

            // Make visible
            searchView.setVisibility(View.VISIBLE);

            AppCompatEditText editText = searchView.searchField;

            // Focus is requested before showSoftInput, since the keyboard only attaches to a
            // focused view.
            editText.setText(null);
            editText.requestFocus();

            Context context = editText.getContext();

            ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
        }

        // Share all clipboards as one text
        else if (menuItem.getItemId() == R.id.menu_delete_clipboards) {

            ClipboardMonitor clipboardRepository = app.clipboardRepository;

            // Entries sit between separator lines: entries "a" and "b" give the separator, a,
            // separator, b, separator, each on its own line. With no entries the message is just
            // the separator.
            String hr = "----------------";

            StringBuilder builder = new StringBuilder(hr);

            for (ClipboardDto clipboard : clipboardRepository.storage.dtos()) {

                builder.append(Strings.format("\n%s\n%s", clipboardRepository.readText(clipboard), hr));
            }

            ClipboardApplication monitorApp = clipboardRepository.app;

            String subject = monitorApp.strings.shareSubject;
            String message = builder.toString().trim();

            Alerts.share(this, monitorApp.strings.shareTitle, subject, message);
        }

        // Exit activity
        else if (menuItem.getItemId() == R.id.menu_exit) {

            String title = app.strings.exitTitle;

            // Confirming runs a ConfirmAction; cancel has no listener.
            ConfirmAction onConfirm = new ConfirmAction(this, 0);

            GenStrings stringGen = app.stringGen;

            Alerts.confirm(
                    this,
                    title,
                    stringGen.exitMessage,
                    stringGen.ok,
                    onConfirm,
                    stringGen.cancel,
                    null
            );
        }

        // If bug report was clicked
        else if (menuItem.getItemId() == R.id.menu_bug_report) {

            String subject = app.strings.bugReportSubject;

            GenStrings stringGen = menuHandler.app.stringGen;

            String email = stringGen.supportEmail;

            // A mailto: URI with SENDTO limits the choice to email apps, with the subject and
            // support text filled in.
            Intent intent = new Intent(Intent.ACTION_SENDTO).setData(Uri.parse(Strings.format("mailto:%s", email)))
                    .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, stringGen.supportText);

            Context context = menuHandler.activity;

            // A failed start, such as no email app, is logged as a warning only.
            try {

                context.startActivity(intent);

            } catch (Throwable error) {

                AndesLogger logger = Logs.LOG;

                String logMessage = AndesLogger.formatMessage(Strings.errorMessage(error));

                Log.w(logger.tag, logMessage, error);
            }
        }

        // Otherwise, pass through
        else {

            // The result of the fallback decides whether the item counts as handled.
            result = handleExtraMenuItem(menuItem);
        }

        return result;
    }

    /**
     * checkPurchaseStatus already runs super.onResume. The handler added here on every resume is
     * paired with the removal in onPause.
     */
    @Override
    public final void onResume() {

        // Check purchase status
        checkPurchaseStatus();

        // Register to listen to events
        // The handler runs events on the main executor, so refreshList touches views on the UI
        // thread.
        app.tracker.handlers.add(new ExecutorHandler(app.mainExecutor, this));

        // Update list
        refreshList(null);
    }

    @Override
    public final void onPause() {

        super.onPause();

        // UnRegister to listen to events
        // Removal builds a new handler, so it matches the one added in onResume only through
        // ExecutorHandler equality.
        app.tracker.handlers.remove(new ExecutorHandler(app.mainExecutor, this));
    }

    /**
     * The search bar is closed on every start, so coming back to the screen shows the toolbar with
     * no leftover search text.
     */
    @Override
    public final void onStart() {

        super.onStart();

        hideSearch();
    }

    /**
     * Back only closes the search and never calls super.onBackPressed, so the back key does not
     * finish this activity.
     */
    @Override
    public final void onBackPressed() {

        hideSearch();
    }

    // *********************************************************************************************
    // Defaults Methods
    // *********************************************************************************************

    public void onClickCreate(View v) {

        // Opens an input dialog with the create title and hint; the entered text goes to an
        // InputCallback.
        ClipboardStrings strings = app.strings;

        String title = strings.createTitle;

        GenStrings stringGen = app.stringGen;

        String ok = stringGen.ok;

        InputCallback onInput = new InputCallback(this, 6);

        Alerts.input(this, R.layout.dialog_input, title, strings.createHint, ok, onInput, stringGen.cancel);
    }

    public void onClickPaste(View v) {

        app.clipboardRepository.checkClipboard();
    }

    public void onClickSettings(View v) {

        // REORDER_TO_FRONT brings an existing SettingsActivity forward instead of stacking a
        // second copy.
        startActivity(Intents.of(this, SettingsActivity.class).setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
    }
}
