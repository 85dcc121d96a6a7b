/*
 * Accepts any directory, and any other file whose name ends with a suffix produced by
 * HiddenStrings.decode; the chooser description is decoded the same way. Each of getName,
 * isDirectory and endsWith first makes sure its slot in Linkage.cells holds a result: either a
 * call site built by running a bootstrap handle through Linkage.site, or the LinkageError that
 * linking raised. It then makes the plain File or String call and rethrows any throwable
 * unchanged. The bootstrap handles sit in odd slots, fetched by stringSiteHandle, acceptSiteHandle
 * and nameMatchHandle. The cachedSite methods keep their call sites in a separate three-slot
 * array.
 */
package gui;

import java.io.File;
import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.swing.filechooser.FileFilter;

class Kl7AutoType$TxtFilter extends FileFilter {
   
   final Kl7AutoType outer;
   
   /**
    * Slots 0 to 2 belong to cachedSite0 to cachedSite2 in that order; the array is created by
    * whichever bootstrap method runs first.
    */
   private static transient volatile Object[] callSites;
   
   Kl7AutoType$TxtFilter(Kl7AutoType type) {
      
      this.outer = type;
   }
   
   public boolean accept(File file) {
      String name = getName(file);
      // A directory is accepted before the suffix is tested, so folders stay visible whatever
      // their names are.
      return isDirectory(file) ? true : endsWith(name, HiddenStrings.decode(""));
   }
   
   public String getDescription() {
      return HiddenStrings.decode("");
   }
   
   // Bootstrap methods: each lazily builds and caches a constant call site for one dynamic call.
   private static Object cachedSite2(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if(null == callSites) {
         callSites = new Object[3];
      }
      
      if(null == callSites[2]) {
         // The first parameter of the requested type is the receiver, so it is dropped before the
         // virtual lookup; asType then restores the full shape so the constant site matches the
         // type the caller asked for.
         callSites[2] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      
      return callSites[2];
   }
   
   private static Object cachedSite0(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if(null == callSites) {
         callSites = new Object[3];
      }
      
      if(null == callSites[0]) {
         callSites[0] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      
      return callSites[0];
   }
   
   private static Object cachedSite1(Object caller, String name, MethodType type) throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException {
      if(null == callSites) {
         callSites = new Object[3];
      }
      
      if(null == callSites[1]) {
         callSites[1] = new ConstantCallSite(MethodHandles.lookup().findVirtual(Class.forName(HiddenStrings.decode("")), HiddenStrings.decode(""), type.dropParameterTypes(0, 1)).asType(type));
      }
      
      return callSites[1];
   }
   
   private static String getName(File file) {
      // Slot 0 holds the linked site for the name call; once filled, later calls skip linking.
      Linkage linked = (Linkage)Linkage.cells.get(0);
      if(linked == null) {
         try {
            // A LinkageError is recorded instead of propagating, so a failed link is stored once
            // rather than retried on every call.
            linked = Linkage.keep(0, Linkage.site(stringSiteHandle(), MethodHandles.lookup(), "", fileToStringType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(0, (Object)null, error);
         }
      }
      
      // The result comes from File.getName directly; the linkage step only fills the cache.
      try {
         return file.getName();
      } catch(Throwable thrown) {
         throw Linkage.<RuntimeException>pass(thrown);
      }
   }
   
   private static MethodHandle stringSiteHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(1);
      if(linked == null) {
         try {
            // The lookup must find a static method shaped like the bootstrap methods above,
            // (Object, String, MethodType) returning Object.
            linked = Linkage.keep(1, MethodHandles.lookup().findStatic(Kl7AutoType$TxtFilter.class, "", dynamicSiteType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, (Object)null, error);
         }
      }
      
      // If linking failed, get rethrows the stored LinkageError on this call and on every later
      // call.
      return (MethodHandle)linked.get();
   }
   
   private static MethodType dynamicSiteType() {
      // This is the bootstrap signature: caller, site name and requested type, matching
      // cachedSite0 to cachedSite2.
      Class[] parameters = new Class[]{Object.class, String.class, MethodType.class};
      return MethodType.methodType(Object.class, parameters);
   }
   
   private static MethodType fileToStringType() {
      Class[] parameters = new Class[]{File.class};
      return MethodType.methodType(String.class, parameters);
   }
   
   private static boolean isDirectory(File file) {
      Linkage linked = (Linkage)Linkage.cells.get(2);
      if(linked == null) {
         try {
            // Slot 2 mirrors slot 0 but links a File to boolean site for the directory test.
            linked = Linkage.keep(2, Linkage.site(acceptSiteHandle(), MethodHandles.lookup(), "", fileToBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(2, (Object)null, error);
         }
      }
      
      try {
         return file.isDirectory();
      } catch (Throwable thrown) {
         throw Linkage.<RuntimeException>pass(thrown);
      }
   }
   
   private static MethodHandle acceptSiteHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(3);
      if(linked == null) {
         try {
            linked = Linkage.keep(3, MethodHandles.lookup().findStatic(Kl7AutoType$TxtFilter.class, "", dynamicSiteType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(3, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(3, (Object)null, error);
         }
      }
      
      return (MethodHandle)linked.get();
   }
   
   private static MethodType fileToBooleanType() {
      Class[] parameters = new Class[]{File.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }
   
   private static boolean endsWith(String name, String suffix) {
      Linkage linked = (Linkage)Linkage.cells.get(4);
      if(linked == null) {
         try {
            // Slot 4 links a (String, String) to boolean site; slot 5 supplies its bootstrap
            // handle.
            linked = Linkage.keep(4, Linkage.site(nameMatchHandle(), MethodHandles.lookup(), "", twoStringsToBooleanType()), (LinkageError)null);
         } catch (LinkageError error) {
            linked = Linkage.keep(4, (Object)null, error);
         }
      }
      
      try {
         // A null name or suffix surfaces here as a NullPointerException, passed through
         // unwrapped.
         return name.endsWith(suffix);
      } catch (Throwable thrown) {
         throw Linkage.<RuntimeException>pass(thrown);
      }
   }
   
   private static MethodHandle nameMatchHandle() {
      Linkage linked = (Linkage)Linkage.cells.get(5);
      if(linked == null) {
         try {
            linked = Linkage.keep(5, MethodHandles.lookup().findStatic(Kl7AutoType$TxtFilter.class, "", dynamicSiteType()), (LinkageError)null);
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(5, (Object)null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(5, (Object)null, error);
         }
      }
      
      return (MethodHandle)linked.get();
   }
   
   private static MethodType twoStringsToBooleanType() {
      Class[] parameters = new Class[]{String.class, String.class};
      return MethodType.methodType(Boolean.TYPE, parameters);
   }
   
   // Holds the outcome of linking one call site: either the linked value or the error to rethrow.
   private static final class Linkage {
      
      /**
       * Six slots: even indexes hold call-site results and odd indexes hold bootstrap handles,
       * each written at most once.
       */
      static final AtomicReferenceArray cells = new AtomicReferenceArray(6);
      final Object value;
      final LinkageError error;
      
      Linkage(Object value, LinkageError error) {
         
         this.value = value;
         this.error = error;
      }
      
      static Linkage keep(int cell, Object value, LinkageError error) {
         // compareAndSet only installs into an empty slot, so when threads race, every caller
         // returns the first stored result and later attempts are discarded.
         cells.compareAndSet(cell, (Object)null, new Linkage(value, error));
         return (Linkage)cells.get(cell);
      }
      
      Object get() {
         // The same error instance is rethrown on every call, so a failed link fails the same way
         // each time.
         if(this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }
      
      static Object site(MethodHandle bootstrap, Object ... arguments) {
         try {
            // The arguments are (lookup, name, type), so arguments[2] is the MethodType the site
            // must have.
            Object made = bootstrap.invokeWithArguments(arguments);
            if(!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if(!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            // Errors pass through as they are, while checked exceptions and other runtime
            // exceptions become BootstrapMethodError, so callers only need to catch LinkageError.
            throw new BootstrapMethodError(thrown);
         }
      }
      
      static Object constant(MethodHandle bootstrap, Object ... arguments) {
         try {
            // Only a bootstrap taking at least two parameters, the first a Lookup, is accepted.
            if(bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
               // identity on the class in arguments[2] checks the bootstrap's result against that
               // expected type before returning it.
               return MethodHandles.identity((Class)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } else {
               throw new BootstrapMethodError();
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }
      
      static LinkageError failure(ReflectiveOperationException thrown) {
         // A LinkageError already present as the cause is returned as it is, without a new
         // wrapper.
         if(thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            // IncompatibleClassChangeError is the fallback; the checks below pick a narrower
            // subclass, for example NoSuchMethodException becomes NoSuchMethodError with the same
            // message.
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if(thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }
            
            if(thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }
            
            if(thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }
            
            // With no underlying cause the reflective exception itself becomes the cause, so the
            // original stack trace is kept.
            error.initCause(null == thrown.getCause()?thrown:thrown.getCause());
            return error;
         }
      }
      
      // Rethrows any throwable without wrapping it.
      @SuppressWarnings("unchecked")
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // The unchecked cast to T lets checked exceptions escape undeclared; the RuntimeException
         // return type lets callers write throw pass(...) so the compiler sees the branch end.
         throw (T)thrown;
      }
   }
}
