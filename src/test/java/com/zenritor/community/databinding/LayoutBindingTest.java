package com.zenritor.community.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.util.SparseArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewbinding.ViewBinding;

import com.zenritor.community.R;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every layout of the binding mappers inflates through DataBindingUtil into its own binding class,
 * with every view field bound; every view-binding class inflates its layout and finds its views.
 * The layouts and classes are read from the mappers' tables and the compiled binding packages, so
 * the cases grow with the binding classes that are in the build.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutBindingTest {

    private static LayoutInflater inflater() {
        return LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.Theme_MaterialComponents_Light_NoActionBar));
    }

    /** Tag "layout/<name>_0" to layout id, as the community mapper lists them (empty while it is not built). */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> communityLayouts() throws Exception {
        try {
            Class<?> lookup = Class.forName("com.zenritor.community.DataBinderMapperImpl$LayoutIdLookup");
            Field f = lookup.getDeclaredField("layoutTagToId");
            f.setAccessible(true);
            return (Map<String, Integer>) f.get(null);
        } catch (ClassNotFoundException e) {
            return new LinkedHashMap<>();
        }
    }

    /** The base module's layouts: tag to layout id, with the binding class named by its table. */
    @SuppressWarnings("unchecked")
    private static Map<String, Integer> baseLayouts(Map<String, String> classes) throws Exception {
        Field f = com.zenritor.base.DataBinderMapperImpl.class.getDeclaredField("LAYOUTS");
        f.setAccessible(true);
        SparseArray<String[]> table = (SparseArray<String[]>) f.get(null);
        Map<String, Integer> out = new LinkedHashMap<>();
        for (int i = 0; i < table.size(); i++) {
            String[] entry = table.valueAt(i);
            if (classExists("app.ui.binding." + entry[1])) {
                out.put(entry[0], table.keyAt(i));
                classes.put(entry[0], entry[1]);
            }
        }
        return out;
    }

    private static boolean classExists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    private static String bindingName(String tag) {
        String name = tag.substring("layout/".length(), tag.length() - 2);
        if (name.equals("activity_device_sharing")) {
            // the one binding whose class is not named after its layout
            return "ActivityPelmeRiaBindingImpl";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : name.split("_")) {
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        return sb.append("BindingImpl").toString();
    }

    private static void assertInflates(String tag, int layoutId, String bindingClass) throws Exception {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater(), layoutId, null, false);
        assertNotNull(tag + " gives no binding", binding);
        assertEquals(tag, bindingClass, binding.getClass().getSimpleName());
        assertNotNull(tag, binding.getRoot());
        for (Field field : binding.getClass().getFields()) {
            // the views are the final fields; the binding variables (such as a "view" variable) are not
            if (Modifier.isStatic(field.getModifiers()) || !Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            if (View.class.isAssignableFrom(field.getType()) || ViewDataBinding.class.isAssignableFrom(field.getType())) {
                assertNotNull(tag + ": " + field.getName() + " is not bound", field.get(binding));
            }
        }
    }

    @Test
    public void everyCommunityLayoutInflatesIntoItsBinding() throws Exception {
        for (Map.Entry<String, Integer> e : communityLayouts().entrySet()) {
            assertInflates(e.getKey(), e.getValue(), bindingName(e.getKey()));
        }
    }

    @Test
    public void everyBaseLayoutInflatesIntoItsBinding() throws Exception {
        Map<String, String> classes = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : baseLayouts(classes).entrySet()) {
            assertInflates(e.getKey(), e.getValue(), classes.get(e.getKey()));
        }
    }

    /** The view-binding classes (no data binding) of a package, read from the compiled classes. */
    private static List<Class<?>> viewBindings(String pkg) throws Exception {
        List<Class<?>> out = new ArrayList<>();
        Enumeration<URL> dirs = LayoutBindingTest.class.getClassLoader().getResources(pkg.replace('.', '/'));
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            if (!"file".equals(dir.getProtocol())) {
                continue;
            }
            String[] names = new File(dir.toURI()).list();
            Arrays.sort(names);
            for (String name : names) {
                if (!name.endsWith("Binding.class")) {
                    continue;
                }
                Class<?> c = Class.forName(pkg + "." + name.substring(0, name.length() - ".class".length()));
                if (ViewBinding.class.isAssignableFrom(c) && !ViewDataBinding.class.isAssignableFrom(c)) {
                    out.add(c);
                }
            }
        }
        return out;
    }

    @Test
    public void everyViewBindingInflatesItsLayout() throws Exception {
        for (String pkg : new String[] {"com.zenritor.community.databinding", "app.ui.binding"}) {
            for (Class<?> c : viewBindings(pkg)) {
                // bind() throws for the first id its layout lacks
                ViewBinding binding = (ViewBinding) c.getMethod("inflate", LayoutInflater.class).invoke(null, inflater());
                assertNotNull(c.getSimpleName(), binding.getRoot());
                for (Field field : c.getFields()) {
                    if (View.class.isAssignableFrom(field.getType()) && Modifier.isFinal(field.getModifiers())) {
                        assertNotNull(c.getSimpleName() + ": " + field.getName(), field.get(binding));
                    }
                }
            }
        }
    }

    @Test
    public void baseMapperChecksTheRootTag() {
        DataBinderMapper mapper = new com.zenritor.base.DataBinderMapperImpl();
        View view = new View(RuntimeEnvironment.getApplication());
        // a layout that is not the base module's is left to the other mappers
        assertNull(mapper.getDataBinder(null, view, R.layout.activity_about));
        try {
            mapper.getDataBinder(null, view, R.layout.dialog_call);
            fail("an untagged root must be refused");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().contains("tag"));
        }
        view.setTag("layout/dialog_web_0");
        try {
            mapper.getDataBinder(null, view, R.layout.dialog_call);
            fail("the root of another layout must be refused");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("layout/dialog_web_0"));
        }
        assertEquals(R.layout.dialog_call, mapper.getLayoutId("layout/dialog_call_0"));
        assertEquals(0, mapper.getLayoutId("layout/activity_about_0"));
    }
}
