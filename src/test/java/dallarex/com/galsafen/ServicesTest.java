/*
 * Checks, under Robolectric, how the Services parsers read server JSON and how AppSettings keeps
 * settings in the application context. The list parsers accept either a JSON array or a single
 * object under a key, and they drop entries that are not objects. Absent keys give empty lists,
 * empty strings or NaN instead of failing. Settings read as null or a default until saved, and as
 * null again after logout.
 */
package dallarex.com.galsafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import dallarex.com.galsafen.Services.Categories;
import dallarex.com.galsafen.Services.ServiceRating;
import dallarex.com.galsafen.Services.ServicesCategories;
import dallarex.com.galsafen.Services.ServicesUsers;
import dallarex.com.galsafen.Services.Subcategories;
import dallarex.com.galsafen.Utils.AppSettings;
import dallarex.com.galsafen.Utils.StringUtils;

/**
 * The parsing and settings rules that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void listsAcceptAnArrayOrOneObjectAndSkipOtherEntries() throws Exception {
        // Subcategories here is one object, not an array. Its Messages array holds an object and
        // the number 7, and the Categories array ends with the string x.
        ServicesCategories categories = new ServicesCategories(new JSONObject(
                "{\"Code\":0,\"Categories\":[{\"id\":1,\"Subcategories\":{\"id\":10,\"Messages\":[{\"id\":100},7]}},\"x\"]}"));
        // The string x is not an object, so it is skipped and one category remains.
        assertEquals(1, categories.getCategories().size());
        Subcategories subcategorie = categories.getCategories().get(0).getSubcategories().get(0);
        // The id is compared as a floating value with a delta of 0, so it must be exactly 10.
        assertEquals(10, subcategorie.getId(), 0);
        // The number 7 is dropped, which leaves only the message with id 100.
        assertEquals(1, subcategorie.getMessages().size());

        // A lone Users object counts as a list of one.
        assertEquals(1, new ServicesUsers(new JSONObject("{\"Users\":{\"name\":\"Ana\"}}")).getUsers().size());
        assertEquals(2, new ServiceRating(new JSONObject("{\"Rating\":[{\"vote\":1},{\"vote\":2}]}")).getRating().size());
    }

    @Test
    public void missingKeysGiveEmptyListsEmptyTextAndNaN() throws Exception {
        JSONObject empty = new JSONObject("{}");
        ServicesUsers users = new ServicesUsers(empty);
        assertTrue(users.getUsers().isEmpty());
        // A missing Code reads as NaN rather than 0.
        assertTrue(Double.isNaN(users.getCode()));
        assertEquals("", users.getMessage());
        Categories categorie = new Categories(empty);
        assertTrue(categorie.getSubcategories().isEmpty());
        assertEquals("", categorie.getCategoriesDescription());
        // An empty object under Rating still gives one entry, and its missing vote reads as NaN.
        assertTrue(Double.isNaN(new ServiceRating(new JSONObject("{\"Rating\":{}}")).getRating().get(0).getVote()));
    }

    @Test
    public void settingsGiveNullUntilSavedAndAfterLogout() throws Exception {
        // This test needs fresh settings, because its first asserts expect nothing saved.
        Context context = RuntimeEnvironment.getApplication();
        assertNull(AppSettings.getUser(context));
        assertNull(AppSettings.getJsonCategories(context));
        // Before any setVoz, the voice reads as Masculina.
        assertEquals("Masculina", AppSettings.getVozSTR(context));

        // setUser is given the whole server reply, with the user inside the Users array.
        AppSettings.setUser(context, new JSONObject("{\"Users\":[{\"name\":\"Ana\"}]}"));
        assertEquals("Ana", AppSettings.getUser(context).getName());
        AppSettings.logoutUser(context);
        assertNull(AppSettings.getUser(context));

        // The stored code F reads back as the word Feminina.
        AppSettings.setVoz(context, "F");
        assertEquals("Feminina", AppSettings.getVozSTR(context));

        // After battery level 80 is stored, the logging interval reads 5 and the level reads back
        // unchanged.
        AppSettings.setLevelBattery(context, 80);
        assertEquals(5, AppSettings.getLoggingInterval(context));
        assertEquals(80, AppSettings.getLevelBattery(context));
    }

    @Test
    public void emptyOrBlanksNullAndTheWordNull() {
        // Both null and the literal text null become an empty string, while other text passes
        // through unchanged.
        assertEquals("", StringUtils.emptyOr(null));
        assertEquals("", StringUtils.emptyOr("null"));
        assertEquals("01/02/1990", StringUtils.emptyOr("01/02/1990"));
    }
}
