// Stand-in for material-dialogs 0.9's DialogAction (see MaterialDialog.java in this folder).
package com.afollestad.materialdialogs;

/** Which of a dialog's buttons was pressed. */
public enum DialogAction {
  POSITIVE,
  NEUTRAL,
  NEGATIVE
}
