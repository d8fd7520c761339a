package com.solmetia.satellite.finder

import android.app.Activity
import android.app.Dialog
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.ListView
import androidx.appcompat.widget.AppCompatTextView
import com.iapps.satellite.finder.setdish.freesatellite.compass.R
import com.zeugmasolutions.localehelper.Locales
import java.util.Locale

/**
 * Shows a dialog with a list of languages for the user to select from.
 *
 * @receiver The activity to be used as the context for the dialog.
 * @param selectedIndex The initially selected index.
 * @param update Callback invoked with the chosen index when the user presses the select button.
 */
fun Activity.showLanguageDialog(
    selectedIndex: Int,
    update: (Int) -> Unit,
) {
    val dialog = Dialog(this) // Initialize Dialog with the activity context
    // Starts at the initial index so pressing select without tapping a row reports the preselected
    // language.
    var globalPosition = selectedIndex // Keep track of the selected index

    val view =
        layoutInflater.inflate(R.layout.language_selection_dialog_layout, null)
    val languageItems =
        resources.getStringArray(R.array.choice_items)
    val listView = view.findViewById<ListView>(R.id.listview)
    val selectButton = view.findViewById<AppCompatTextView>(R.id.select)
    val cancelButton = view.findViewById<AppCompatTextView>(R.id.cancel)

    dialog.window?.setBackgroundDrawableResource(R.drawable.white_background)
    // Set up ListView with single choice mode
    listView.choiceMode = ListView.CHOICE_MODE_SINGLE
    listView.adapter =
        ArrayAdapter(
            this, // Use the activity context here
            R.layout.language_item_layout,
            languageItems,
        )
    // setSelection only scrolls to the row; setItemChecked shows it as chosen in single-choice
    // mode.
    listView.setSelection(selectedIndex)
    listView.setItemChecked(selectedIndex, true)

    // Handle ListView item clicks
    listView.onItemClickListener = AdapterView.OnItemClickListener { _, view, index, _ ->
        (view as CheckedTextView).isChecked = true
        // A tap only records the index; nothing is applied until select is pressed, and cancel
        // discards it.
        globalPosition = index
    }

    // Handle Select button click
    selectButton.setOnClickListener { v ->
        update(globalPosition) // Call the callback with the selected index
        // Positions must match the order of R.array.choice_items. The host must be a
        // MainContainer, or the cast throws ClassCastException. Indexes outside 0..23 fall to
        // else, so only the callback runs.
        when (globalPosition) {
            0 -> {
                (v.context as MainContainer).updateLocale(Locales.English)
            }
            1 -> {
                (v.context as MainContainer).updateLocale(Locales.Afrikaans)
            }
            2 -> {
                (v.context as MainContainer).updateLocale(Locale("ar"))
            }
            3 -> {
                (v.context as MainContainer).updateLocale(Locale.CHINESE)
            }
            4 -> {
                (v.context as MainContainer).updateLocale(Locale("cs", "CZ"))
            }
            5 -> {
                (v.context as MainContainer).updateLocale(Locales.Danish)
            }
            6 -> {
                (v.context as MainContainer).updateLocale(Locales.Dutch)
            }
            7 -> {
                (v.context as MainContainer).updateLocale(Locales.French)
            }
            8 -> {
                (v.context as MainContainer).updateLocale(Locales.German)
            }
            9 -> {
                (v.context as MainContainer).updateLocale(Locales.Greek)
            }
            10 -> {
                (v.context as MainContainer).updateLocale(Locales.Hindi)
            }
            11 -> {
                (v.context as MainContainer).updateLocale(Locales.Indonesian)
            }
            12 -> {
                (v.context as MainContainer).updateLocale(Locales.Italian)
            }
            13 -> {
                (v.context as MainContainer).updateLocale(Locales.Japanese)
            }
            14 -> {
                (v.context as MainContainer).updateLocale(Locales.Korean)
            }
            15 -> {
                (v.context as MainContainer).updateLocale(Locales.Malay)
            }
            16 -> {
                (v.context as MainContainer).updateLocale(Locale("no"))
            }
            17 -> {
                (v.context as MainContainer).updateLocale(Locales.Persian)
            }
            18 -> {
                (v.context as MainContainer).updateLocale(Locales.Portuguese)
            }
            19 -> {
                (v.context as MainContainer).updateLocale(Locales.Russian)
            }
            20 -> {
                (v.context as MainContainer).updateLocale(Locales.Spanish)
            }
            21 -> {
                (v.context as MainContainer).updateLocale(Locales.Thai)
            }
            22 -> {
                (v.context as MainContainer).updateLocale(Locales.Turkish)
            }
            23 -> {
                (v.context as MainContainer).updateLocale(Locales.Vietnamese)
            }
            else -> {}
        }
        // Dismissed only after the locale call returns.
        dialog.dismiss()
    }

    // Handle Cancel button click
    cancelButton.setOnClickListener { dialog.dismiss() }

    dialog.setContentView(view)

    // Show the dialog
    if (!isFinishing) {
        // Showing a dialog on a finishing activity can throw BadTokenException, so it is skipped.
        dialog.show()
    }
}
