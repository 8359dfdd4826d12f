/*
 * Opens the diagnostic item menu on a menu icon. Choosing delete opens a confirmation dialog that
 * shows the diagnostic's date formatted with DiagnosticAdapter.ViewHolder.FORMAT_DATETIME. Only
 * the dialog's positive button deletes the Firestore document, and a short toast appears once that
 * delete succeeds.
 */
package com.nornemex.soildiag.diagnostic

import android.content.DialogInterface
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import com.google.firebase.firestore.DocumentSnapshot
import com.nornemex.soildiag.R
import java.util.Date

/**
 * displays the diagnostic item menu, asking for confirmation before a delete.
 */
fun showDiagnosticMenu(menu: ImageView, snapshot: DocumentSnapshot, diagnosticDate: Date) {
    val popup = PopupMenu(menu.context, menu)
    val inflater = popup.menuInflater
    inflater.inflate(R.menu.diagnostic_item_menu, popup.menu)

    // One listener serves both dialog buttons; only BUTTON_POSITIVE acts, so cancel just closes
    // the dialog.
    val listener = DialogInterface.OnClickListener { _, which ->
        // delete, do it
        if (which == DialogInterface.BUTTON_POSITIVE) {
            snapshot.reference.delete()
                .addOnSuccessListener {
                    // The toast is shown only when the delete task reports success, using the menu
                    // view's context at that moment.
                    menu.context?.let { ctx ->
                        Toast.makeText(ctx,
                            ctx.getString(R.string.diagnostic_deleted),
                            Toast.LENGTH_SHORT)
                            .show()
                    }
                }
        }
    }

    popup.setOnMenuItemClickListener { item ->
        val id = item?.itemId
        if (id == R.id.delete_item) {
            AlertDialog.Builder(menu.context)
                .setTitle(menu.context.getString(R.string.delete_diagnostic_confirmation))
                .setMessage(menu.context.getString(
                    R.string.delete_diagnostic_message,
                    DiagnosticAdapter.ViewHolder.FORMAT_DATETIME.format(diagnosticDate)))
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setPositiveButton(menu.context.getString(R.string.alert_delete), listener)
                .setNegativeButton(menu.context.getString(R.string.alert_cancel), listener)
                .show()
        }
        // Returns true for every item, marking the click as handled even when it is not the delete
        // entry.
        true
    }
    popup.show()
}
