/*
 * Handles the buttons of a KL7Rewire dialog, choosing an action from the button type fixed at
 * construction. Each action goes through private static wrappers that lazily link a call site into
 * a shared Linkage cell and then call the KL7Rewire, JTextField or JOptionPane method directly.
 * Wrappers that do the same job keep separate site cells but share one handle cell. The
 * bootstrapXxx methods fill a nine-slot static cache of ConstantCallSite objects, one slot each.
 * Linkage stores both the linked values and any link errors, and rethrows a stored error when it
 * is read.
 */
package gui;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Action listener for the buttons of a KL7Rewire. */
class KL7Rewire$ButtonHandler implements ActionListener {

  /** The enclosing KL7Rewire. */
  final KL7Rewire rewire;

  /**
   * The type of the button this handler serves.
   */
  private KL7Rewire$ButtType button;

  /** Call sites created by the bootstrap methods below. */
  private static transient volatile Object[] cache;

  /**
   * Constructor.
   *
   * @param type  the button type
   */
  public KL7Rewire$ButtonHandler(KL7Rewire rewire, KL7Rewire$ButtType type) {
    // Each handler keeps its own rewire and button type; actionPerformed passes rewire to every
    // wrapper.
    this.rewire = rewire;
    button = type;
  }

  /**
   * Runs the action for this handler's button. Only GEN can set runP, so the dialog closes with
   * status 0 after the switch only when generate reports success.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    boolean runP = false;
    // PWD, RND, GEN and CANCEL are the handled types; any other value shows an error dialog and
    // closes with status -1.
    switch (button) {
      case PWD:
        // PWD installs an RndXtea source in the rewire and then makes the password field editable.
        useRandom(rewire, new RndXtea());
        setEditable(getFieldSecond(rewire), true);
        break;
      case RND:
        // RND does the reverse of PWD: it locks the password field, empties it, then installs a
        // fresh SecureRandom.
        setEditableSecond(getFieldThird(rewire), false);
        resetField(getFieldFourth(rewire), "");
        setRandom(rewire, new SecureRandom());
        break;
      case GEN:
        // GEN clears the password field whether or not generation succeeded; the result is only
        // used to decide the close at the end.
        runP = generate(rewire);
        clearField(getFieldFirst(rewire), "");
        break;
      case CANCEL:
        closeFirst(rewire, 0);
        break;
      default:
        // The null parent centres the dialog on the screen; ERROR_MESSAGE selects the error icon.
        showMessage(null,
            HiddenStrings.decode(""),
            HiddenStrings.decode(""),
            JOptionPane.ERROR_MESSAGE);
        // Status -1 marks this fallback branch, unlike the status 0 used by CANCEL and a
        // successful GEN.
        closeSecond(rewire, -1);
    }
    // Runs after the switch, so the pwd field has already been cleared before the dialog closes.
    if (runP) {
      closeThird(rewire, 0);
    }
  }

  // Bootstrap methods; they are looked up by name when the call sites are linked.

  private static Object bootstrapVirtual2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    // The shared array is created on first use by whichever bootstrap method runs first; every
    // bootstrap method creates it the same way, with nine slots indexed 0 to 8.
    if (cache == null) {
      cache = new Object[9];
    }
    // The slot is filled once and returned on later calls. findVirtual needs the type without its
    // receiver, so for a call type (Foo,int)void it looks up (int)void, and asType then adapts the
    // bound handle back to (Foo,int)void.
    if (cache[2] == null) {
      cache[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
    }
    return cache[2];
  }

  /**
   * Static form: the call type is passed to findStatic unchanged, and the resulting call site is
   * cached in slot 6.
   */
  private static Object bootstrapStatic6(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[6] == null) {
      cache[6] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    }
    return cache[6];
  }

  /**
   * Same virtual lookup as bootstrapVirtual2, but caches its call site in slot 3.
   */
  private static Object bootstrapVirtual3(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[3] == null) {
      cache[3] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
    }
    return cache[3];
  }

  /**
   * Static lookup whose ConstantCallSite is kept in slot 1.
   */
  private static Object bootstrapStatic1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[1] == null) {
      cache[1] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    }
    return cache[1];
  }

  /**
   * Static lookup whose ConstantCallSite is kept in slot 5.
   */
  private static Object bootstrapStatic5(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[5] == null) {
      cache[5] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    }
    return cache[5];
  }

  /**
   * Static lookup whose ConstantCallSite is kept in slot 8.
   */
  private static Object bootstrapStatic8(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[8] == null) {
      cache[8] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    }
    return cache[8];
  }

  /**
   * Static lookup whose ConstantCallSite is kept in slot 7.
   */
  private static Object bootstrapStatic7(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[7] == null) {
      cache[7] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    }
    return cache[7];
  }

  /**
   * Virtual lookup, with the receiver dropped for findVirtual as above, whose call site is kept in
   * slot 4.
   */
  private static Object bootstrapVirtual4(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[4] == null) {
      cache[4] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
    }
    return cache[4];
  }

  /**
   * Static lookup whose ConstantCallSite is kept in slot 0.
   */
  private static Object bootstrapStatic0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
    if (cache == null) {
      cache = new Object[9];
    }
    if (cache[0] == null) {
      cache[0] = new ConstantCallSite(MethodHandles.lookup().findStatic(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type).asType(type));
    }
    return cache[0];
  }

  /**
   * Closes the rewire with the given status. On first use it links a (KL7Rewire,int)void site into
   * cell 2, then calls KL7Rewire.close directly.
   */
  private static void closeFirst(KL7Rewire rewire, int status){
    Linkage s = Linkage.cells.get(2);
    if (s == null) {
      try {
        // setStateHandle throws any stored link error as a LinkageError, so that failure also
        // lands in the catch below.
        s = Linkage.keep(2, Linkage.site( setStateHandle(), MethodHandles.lookup(), "", setStateType()), null);
      }
      catch (LinkageError T) {
        // A link failure is recorded in the cell instead of being thrown, so the direct close call
        // below still runs.
        s = Linkage.keep(2, null, T);
      }
    }
    // pass rethrows whatever close throws unchanged, checked exceptions included, without wrapping
    // it.
    try {
     KL7Rewire.close(rewire, status);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Resolves the bootstrap handle once into cell 3. closeFirst, closeSecond and closeThird all
   * share this cell.
   */
  private static MethodHandle setStateHandle(){
    Linkage s = Linkage.cells.get(3);
    if (s == null) {
      try {
        s = Linkage.keep(3, MethodHandles.lookup().findStatic(KL7Rewire$ButtonHandler.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException R) {
        // Reflective lookup errors are turned into the matching LinkageError before they are
        // stored, so get() can throw them unchecked.
        s = Linkage.keep(3, null, Linkage.failure(R));
      }
      catch (LinkageError T) {
        s = Linkage.keep(3, null, T);
      }
    }
    // Throws the stored error on every call after a failed lookup, not just on the first one.
    return ( MethodHandle) s.get();
  }

  /**
   * Shape shared by every bootstrap method here: (Object caller, String name, MethodType type)
   * returning Object.
   */
  private static MethodType bootstrapType(){
    return MethodType.methodType(Object.class, new Class<?>[] { Object.class, String.class, MethodType.class});
  }

  private static MethodType setStateType(){
    return MethodType.methodType(void.class, new Class<?>[] { KL7Rewire.class, int.class});
  }

  /**
   * Runs the rewire's generation step and returns its boolean, which actionPerformed uses to
   * decide whether to close; the site is linked into cell 4.
   */
  private static boolean generate(KL7Rewire rewire){
    Linkage v = Linkage.cells.get(4);
    if (v == null) {
      try {
        v = Linkage.keep(4, Linkage.site( validateHandle(), MethodHandles.lookup(), "", validateType()), null);
      }
      catch (LinkageError T) {
        v = Linkage.keep(4, null, T);
      }
    }
    try {
      return KL7Rewire.generate(rewire);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Handle cell 5 is used only by generate's site.
   */
  private static MethodHandle validateHandle(){
    Linkage v = Linkage.cells.get(5);
    if (v == null) {
      try {
        v = Linkage.keep(5, MethodHandles.lookup().findStatic(KL7Rewire$ButtonHandler.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException R) {
        v = Linkage.keep(5, null, Linkage.failure(R));
      }
      catch (LinkageError T) {
        v = Linkage.keep(5, null, T);
      }
    }
    return ( MethodHandle) v.get();
  }

  private static MethodType validateType(){
    return MethodType.methodType(boolean.class, new Class<?>[] { KL7Rewire.class});
  }

  /**
   * Sets the field's text (GEN passes ""). Its site is in cell 6, separate from resetField's cell
   * 17, although both share handle cell 7.
   */
  private static void clearField(JTextField field, String s){
    Linkage c = Linkage.cells.get(6);
    if (c == null) {
      try {
        c = Linkage.keep(6, Linkage.site( clearFieldHandle(), MethodHandles.lookup(), "", clearFieldType()), null);
      }
      catch (LinkageError T) {
        c = Linkage.keep(6, null, T);
      }
    }
    try {
     field.setText(s);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  private static MethodHandle clearFieldHandle(){
    Linkage c = Linkage.cells.get(7);
    if (c == null) {
      try {
        c = Linkage.keep(7, MethodHandles.lookup().findStatic(KL7Rewire$ButtonHandler.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException R) {
        c = Linkage.keep(7, null, Linkage.failure(R));
      }
      catch (LinkageError T) {
        c = Linkage.keep(7, null, T);
      }
    }
    return ( MethodHandle) c.get();
  }

  private static MethodType clearFieldType(){
    return MethodType.methodType(void.class, new Class<?>[] { JTextField.class, String.class});
  }

  /**
   * Returns KL7Rewire.getPwdField(rewire); the site is linked into cell 8. getFieldSecond, Third
   * and Fourth do the same through cells 14, 16 and 18.
   */
  private static JTextField getFieldFirst(KL7Rewire rewire){
    Linkage g = Linkage.cells.get(8);
    if (g == null) {
      try {
        g = Linkage.keep(8, Linkage.site( getFieldHandle(), MethodHandles.lookup(), "", getFieldType()), null);
      }
      catch (LinkageError T) {
        g = Linkage.keep(8, null, T);
      }
    }
    try {
      return KL7Rewire.getPwdField(rewire);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Handle cell 9 is shared by all four getField wrappers.
   */
  private static MethodHandle getFieldHandle(){
    Linkage g = Linkage.cells.get(9);
    if (g == null) {
      try {
        g = Linkage.keep(9, MethodHandles.lookup().findStatic(KL7Rewire$ButtonHandler.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException R) {
        g = Linkage.keep(9, null, Linkage.failure(R));
      }
      catch (LinkageError T) {
        g = Linkage.keep(9, null, T);
      }
    }
    return ( MethodHandle) g.get();
  }

  private static MethodType getFieldType(){
    return MethodType.methodType(JTextField.class, new Class<?>[] { KL7Rewire.class});
  }

  /**
   * Passes the given random source to KL7Rewire.setRandom; PWD calls it with an RndXtea. Cell 10
   * holds its site, and handle cell 11 is shared with setRandom.
   */
  private static void useRandom(KL7Rewire rewire, SecureRandom random){
    Linkage u = Linkage.cells.get(10);
    if (u == null) {
      try {
        u = Linkage.keep(10, Linkage.site( setRandomHandle(), MethodHandles.lookup(), "", setRandomType()), null);
      }
      catch (LinkageError T) {
        u = Linkage.keep(10, null, T);
      }
    }
    try {
     KL7Rewire.setRandom(rewire, random);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  private static MethodHandle setRandomHandle(){
    Linkage u = Linkage.cells.get(11);
    if (u == null) {
      try {
        u = Linkage.keep(11, MethodHandles.lookup().findStatic(KL7Rewire$ButtonHandler.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException R) {
        u = Linkage.keep(11, null, Linkage.failure(R));
      }
      catch (LinkageError T) {
        u = Linkage.keep(11, null, T);
      }
    }
    return ( MethodHandle) u.get();
  }

  private static MethodType setRandomType(){
    return MethodType.methodType(void.class, new Class<?>[] { KL7Rewire.class, SecureRandom.class});
  }

  /**
   * Toggles whether the field can be edited; the site goes in cell 12, and handle cell 13 is
   * shared with setEditableSecond.
   */
  private static void setEditable(JTextField field, boolean editableP){
    Linkage s = Linkage.cells.get(12);
    if (s == null) {
      try {
        s = Linkage.keep(12, Linkage.site( setEditableHandle(), MethodHandles.lookup(), "", setEditableType()), null);
      }
      catch (LinkageError T) {
        s = Linkage.keep(12, null, T);
      }
    }
    try {
     field.setEditable(editableP);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  private static MethodHandle setEditableHandle(){
    Linkage s = Linkage.cells.get(13);
    if (s == null) {
      try {
        s = Linkage.keep(13, MethodHandles.lookup().findStatic(KL7Rewire$ButtonHandler.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException R) {
        s = Linkage.keep(13, null, Linkage.failure(R));
      }
      catch (LinkageError T) {
        s = Linkage.keep(13, null, T);
      }
    }
    return ( MethodHandle) s.get();
  }

  private static MethodType setEditableType(){
    return MethodType.methodType(void.class, new Class<?>[] { JTextField.class, boolean.class});
  }

  /**
   * Same call as getFieldFirst, linked into its own site cell 14.
   */
  private static JTextField getFieldSecond(KL7Rewire rewire){
    Linkage g = Linkage.cells.get(14);
    if (g == null) {
      try {
        g = Linkage.keep(14, Linkage.site( getFieldHandle(), MethodHandles.lookup(), "", getFieldType()), null);
      }
      catch (LinkageError T) {
        g = Linkage.keep(14, null, T);
      }
    }
    try {
      return KL7Rewire.getPwdField(rewire);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Used by RND to lock the field; same work as setEditable, with site cell 15.
   */
  private static void setEditableSecond(JTextField field, boolean editableP){
    Linkage s = Linkage.cells.get(15);
    if (s == null) {
      try {
        s = Linkage.keep(15, Linkage.site( setEditableHandle(), MethodHandles.lookup(), "", setEditableType()), null);
      }
      catch (LinkageError T) {
        s = Linkage.keep(15, null, T);
      }
    }
    try {
     field.setEditable(editableP);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Site cell 16; used by RND before locking the field.
   */
  private static JTextField getFieldThird(KL7Rewire rewire){
    Linkage g = Linkage.cells.get(16);
    if (g == null) {
      try {
        g = Linkage.keep(16, Linkage.site( getFieldHandle(), MethodHandles.lookup(), "", getFieldType()), null);
      }
      catch (LinkageError T) {
        g = Linkage.keep(16, null, T);
      }
    }
    try {
      return KL7Rewire.getPwdField(rewire);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Used by RND to empty the field; site cell 17.
   */
  private static void resetField(JTextField field, String s){
    Linkage c = Linkage.cells.get(17);
    if (c == null) {
      try {
        c = Linkage.keep(17, Linkage.site( clearFieldHandle(), MethodHandles.lookup(), "", clearFieldType()), null);
      }
      catch (LinkageError T) {
        c = Linkage.keep(17, null, T);
      }
    }
    try {
     field.setText(s);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Site cell 18; used by RND before the text is reset.
   */
  private static JTextField getFieldFourth(KL7Rewire rewire){
    Linkage g = Linkage.cells.get(18);
    if (g == null) {
      try {
        g = Linkage.keep(18, Linkage.site( getFieldHandle(), MethodHandles.lookup(), "", getFieldType()), null);
      }
      catch (LinkageError T) {
        g = Linkage.keep(18, null, T);
      }
    }
    try {
      return KL7Rewire.getPwdField(rewire);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Used by RND with a new SecureRandom; site cell 19, sharing handle cell 11 with useRandom.
   */
  private static void setRandom(KL7Rewire rewire, SecureRandom random){
    Linkage u = Linkage.cells.get(19);
    if (u == null) {
      try {
        u = Linkage.keep(19, Linkage.site( setRandomHandle(), MethodHandles.lookup(), "", setRandomType()), null);
      }
      catch (LinkageError T) {
        u = Linkage.keep(19, null, T);
      }
    }
    try {
     KL7Rewire.setRandom(rewire, random);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /** Show a message dialog.
   *
   * @param parent  the parent component
   * @param msg     the message
   * @param title   the dialog title
   * @param iType   the message icon type
   */
  private static void showMessage(Component parent, Object msg, String title, int iType){
    // First use links a four-argument void site into cell 20; the dialog itself is then shown with
    // JOptionPane.showMessageDialog.
    Linkage s = Linkage.cells.get(20);
    if (s == null) {
      try {
        s = Linkage.keep(20, Linkage.site( showMessageHandle(), MethodHandles.lookup(), "", showMessageType()), null);
      }
      catch (LinkageError T) {
        s = Linkage.keep(20, null, T);
      }
    }
    try {
     JOptionPane.showMessageDialog(parent, msg, title, iType);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Handle cell 21 serves only showMessage.
   */
  private static MethodHandle showMessageHandle(){
    Linkage s = Linkage.cells.get(21);
    if (s == null) {
      try {
        s = Linkage.keep(21, MethodHandles.lookup().findStatic(KL7Rewire$ButtonHandler.class, "", bootstrapType()), null);
      }
      catch (ReflectiveOperationException R) {
        s = Linkage.keep(21, null, Linkage.failure(R));
      }
      catch (LinkageError T) {
        s = Linkage.keep(21, null, T);
      }
    }
    return ( MethodHandle) s.get();
  }

  private static MethodType showMessageType(){
    return MethodType.methodType(void.class, new Class<?>[] { Component.class, Object.class, String.class, int.class});
  }

  /**
   * Used by the default branch with status -1; site cell 22.
   */
  private static void closeSecond(KL7Rewire rewire, int status){
    Linkage s = Linkage.cells.get(22);
    if (s == null) {
      try {
        s = Linkage.keep(22, Linkage.site( setStateHandle(), MethodHandles.lookup(), "", setStateType()), null);
      }
      catch (LinkageError T) {
        s = Linkage.keep(22, null, T);
      }
    }
    try {
     KL7Rewire.close(rewire, status);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /**
   * Used after a successful GEN with status 0; site cell 23.
   */
  private static void closeThird(KL7Rewire rewire, int status){
    Linkage s = Linkage.cells.get(23);
    if (s == null) {
      try {
        s = Linkage.keep(23, Linkage.site( setStateHandle(), MethodHandles.lookup(), "", setStateType()), null);
      }
      catch (LinkageError T) {
        s = Linkage.keep(23, null, T);
      }
    }
    try {
     KL7Rewire.close(rewire, status);
    } catch (Throwable T) { throw Linkage.pass(T); }
  }

  /** Lazily linked call sites and handles, one cell each; a link failure is kept and rethrown. */
  private static final
  class Linkage{
    /**
     * Thirty slots, indices 0 to 29; this class uses cells 2 through 23. An empty (null) slot
     * means the cell has not been linked yet.
     */
    final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(30);
    final Object value;
    final LinkageError error;
    /**
     * Exactly one of the two is meaningful: a successful link stores value with a null error, and
     * a failure stores a null value with the error.
     */
    Linkage(Object value, LinkageError error){ this.value = value; this.error = error; }
    /**
     * Publishes once per index: compareAndSet writes only into an empty slot. If two threads race
     * on cell 4, both get back whichever Linkage won.
     */
    static Linkage keep(int n, Object value, LinkageError error){
      cells.compareAndSet(n, null, new Linkage(value, error));
      return cells.get(n);
    }
    /**
     * Returns the linked value, or throws the stored error again on every call, so a failed link
     * keeps failing the same way.
     */
    Object get(){
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Invokes the bootstrap with (lookup, name, type) and checks the result. It must be a CallSite
     * whose target type equals args[2]; for close that is (KL7Rewire,int)void.
     */
    static Object site(MethodHandle bootstrap, Object... args){
      try {
        // invokeWithArguments spreads the varargs array, so args[0], args[1] and args[2] become
        // the caller, name and type parameters of bootstrapType.
        Object value = bootstrap.invokeWithArguments(args);
        if (!(value instanceof CallSite)) {
          throw new ClassCastException();
        }
        // The exact-type check rejects a site whose target was adapted to a different signature,
        // for example one that returns Object instead of void.
        if (!(( CallSite) value).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return value;
      } catch (Error E) { throw E;
      } catch (Throwable T) { throw new BootstrapMethodError(T); }
    }

    /**
     * Bootstrap for a constant value: the handle must take a MethodHandles.Lookup first and at
     * least two parameters. The result is passed through an identity handle typed by args[2], a
     * Class.
     */
    static Object constant(MethodHandle bootstrap, Object... args){
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        // Invoking identity with the bootstrap result applies a cast to the requested class, so a
        // wrongly typed value fails here and is wrapped in BootstrapMethodError.
        return MethodHandles.identity(( Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error E) { throw E;
      } catch (Throwable T) { throw new BootstrapMethodError(T); }
    }

    /**
     * Converts a reflective failure into the LinkageError that linking would throw. If the cause
     * is already a LinkageError, it is returned as is.
     */
    static LinkageError failure(ReflectiveOperationException R){
      if (R.getCause() instanceof LinkageError) {
        return (LinkageError)R.getCause();
      }
      // Starts with IncompatibleClassChangeError and narrows it by exception type; a
      // NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message.
      LinkageError T = new IncompatibleClassChangeError(R.getMessage());
      if (R instanceof IllegalAccessException) {
        T = new IllegalAccessError(R.getMessage());
      }
      if (R instanceof NoSuchMethodException) {
        T = new NoSuchMethodError(R.getMessage());
      }
      if (R instanceof NoSuchFieldException) {
        T = new NoSuchFieldError(R.getMessage());
      }
      // Keeps the underlying reason visible: the cause is R's own cause when it has one, otherwise
      // R itself.
      T.initCause((R.getCause() == null) ? R : R.getCause());
      return T;
    }

    /**
     * Rethrows any Throwable without the compiler asking for a checked declaration, because T is
     * inferred as an unchecked type at each call. The RuntimeException return type lets callers
     * write "throw pass(T)", and that throw is never reached.
     */
    static< T extends Throwable> RuntimeException pass(Throwable T) throws T{
      throw ( T) T;
    }
  }
}
