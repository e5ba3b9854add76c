/*
 * Base for property dialogs whose subclasses fill in the empty hook methods. Every call to
 * setVisible runs onDialogShow or onDialogHide before the window changes state. Ok saves, Cancel
 * undoes, and both then close the dialog through setVisible(false), so onDialogHide always runs
 * after the save or undo. Escape undoes the changes and then leaves the rest to SVDialog's own
 * Escape handling.
 */
package serverview.ssm;

import com.raltarel.serverview.swing.dialogs.SVDialog;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.Window;

public class SVPropertyDialog extends SVDialog
  {
  //======================================================================
  // Class info and class variables
  //======================================================================

  private static final long serialVersionUID = 1L;


  //======================================================================
  // Constructors
  //======================================================================

  public SVPropertyDialog()
  {
    // Every constructor only forwards its arguments to the matching SVDialog constructor and adds
    // no setup of its own.
    super();
  }

  public SVPropertyDialog(Frame owner)
  {
    super(owner);
  }

  public SVPropertyDialog(Frame owner, boolean modal)
  {
    super(owner, modal);
  }

  public SVPropertyDialog(Frame owner, String title)
  {
    super(owner, title);
  }

  public SVPropertyDialog(Frame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  public SVPropertyDialog(Frame owner, String title, boolean modal, GraphicsConfiguration gc)
  {
    super(owner, title, modal, gc);
  }

  public SVPropertyDialog(Dialog owner)
  {
    super(owner);
  }

  public SVPropertyDialog(Dialog owner, boolean modal)
  {
    super(owner, modal);
  }

  public SVPropertyDialog(Dialog owner, String title)
  {
    super(owner, title);
  }

  public SVPropertyDialog(Dialog owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  public SVPropertyDialog(Dialog owner, String title, boolean modal, GraphicsConfiguration gc)
  {
    super(owner, title, modal, gc);
  }

  public SVPropertyDialog(Window owner)
  {
    super(owner);
  }

  public SVPropertyDialog(Window owner, Dialog.ModalityType modalityType)
  {
    super(owner, modalityType);
  }

  public SVPropertyDialog(Window owner, String title)
  {
    super(owner, title);
  }

  public SVPropertyDialog(Window owner, String title, Dialog.ModalityType modalityType)
  {
    super(owner, title, modalityType);
  }

  public SVPropertyDialog(Window owner, String title, Dialog.ModalityType modalityType, GraphicsConfiguration gc)
  {
    super(owner, title, modalityType, gc);
  }


  //======================================================================
  // Dialog handling
  //======================================================================

  // Show or hide the dialog
  @Override
  public void setVisible(boolean visible)
  {
    // The hook runs before super.setVisible, so a subclass can load values into its fields before
    // the dialog appears. It fires on every call, including a repeated call with the same value.
    if (visible)
      this.onDialogShow();
    else
      this.onDialogHide();

    super.setVisible(visible);
  }

  // Ok pressed
  protected void onDialogOk()
  {
    // Saving comes first, so the onDialogHide triggered by setVisible(false) already sees the
    // saved state.
    this.saveChanges();
    setVisible(false);
  }

  // Cancel pressed
  protected void onDialogCancel()
  {
    // Undo runs before hiding, so onDialogHide sees the restored values, just as it sees saved
    // values after Ok.
    this.undoChanges();
    setVisible(false);
  }

  // dialog open
  protected void onDialogShow()
  {
    // override
  }

  // dialog close
  protected void onDialogHide()
  {
    // override
  }

  // save changes to property object
  protected void saveChanges()
  {
    // override
  }

  // undo all changes
  protected void undoChanges()
  {
    // override
  }

  // Escape pressed
  @Override
  protected void onDialogEscapeKeyPressed()
  {
    // The changes are undone before SVDialog handles the key, so whatever the superclass does on
    // Escape starts from the restored state.
    this.undoChanges();
    super.onDialogEscapeKeyPressed();
  }
}
