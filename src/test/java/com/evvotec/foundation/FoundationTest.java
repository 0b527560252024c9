/*
 * Checks shared helpers under Robolectric against the application context: user and client details
 * kept through Login_utils, the toolbar title font, TypeToken's reading of generic types, and the
 * stored currency. The storage tests write through one helper instance and read back through a
 * fresh one on the same context. The assertions therefore show that values survive in storage, not
 * just in fields of the first instance.
 */
package com.evvotec.foundation;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evvotec.common.pojo.Currency_Utils;
import com.evvotec.loginpackage.pojo.Login_utils;
import com.evvotec.loginpackage.pojo.User_Details_DTO;
import com.evvotec.utils.AppConstants;
import com.evvotec.utils.AppUtils;
import com.evvotec.utils.BannerUtils;
import com.google.gson.Gson;
import com.ipayworld.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLegacyTypeface;

import java.lang.reflect.ParameterizedType;
import java.util.List;
import java.util.Map;

import app.reflect.TypeToken;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginUtilsKeepsAndClearsTheUser() {
        User_Details_DTO user = new Gson().fromJson("{\"UserId\":\"42\",\"Email\":\"a@b.in\",\"Balance\":\"150.5\","
                + "\"ClientId\":\"7\",\"Services\":[1,21]}", User_Details_DTO.class);
        Login_utils login = new Login_utils(context);
        // Before anything is saved, getUserType falls back to USER_TYPE_SECONDARY, and the same
        // default comes back after ClearUserDetails below.
        assertEquals(AppConstants.USER_TYPE_SECONDARY, AppUtils.getUserType(login));

        BannerUtils.saveUserDetails(login, user, AppConstants.USER_TYPE_AGENT, "{}", "agent42");
        Login_utils again = new Login_utils(context);
        // Saving with USER_TYPE_AGENT reads back as the string "4". The id, email, balance and
        // client id come from the parsed DTO, while the user name is the last argument passed to
        // saveUserDetails.
        assertEquals("4", AppUtils.getUserType(again));
        assertEquals("42", again.getUserDetails(AppConstants.KEY_USER_ID));
        assertEquals("a@b.in", again.getUserDetails(AppConstants.EMAIL_KEY));
        assertEquals("agent42", again.getUserDetails(AppConstants.KEY_USER));
        assertEquals("150.5", again.getUserDetails(AppConstants.KEY_BALANCE));
        assertEquals("7", again.getClientDetails(AppConstants.KEY_CLIENT_ID));

        // Dynamic data is written just before the clear so the last assertion can show that
        // ClearUserDetails keeps it while it empties the user id and resets the type.
        again.setDynamicData("[{\"Page\":\"1\"}]");
        again.ClearUserDetails();
        assertEquals("", again.getUserDetails(AppConstants.USER_ID));
        assertEquals(AppConstants.USER_TYPE_SECONDARY, AppUtils.getUserType(again));
        assertEquals("[{\"Page\":\"1\"}]", again.getDynamicData(AppConstants.DYNAMIC_DATA_KEY));
    }

    @Test
    public void customTextViewTakesTheFontNamedInItsXml() {
        View toolbar = LayoutInflater.from(context).inflate(R.layout.toolbar_back, null);
        TextView title = toolbar.findViewById(R.id.toolbartitle);
        // Shadow.extract reaches Robolectric's typeface shadow, whose font description keeps the
        // asset path the title view loaded from its XML attribute.
        ShadowLegacyTypeface font = Shadow.extract(title.getTypeface());
        assertEquals("fonts/Lato-Bold.ttf", font.getFontDescription().getFamilyName());
    }

    @Test
    public void typeTokenReadsAGenericType() {
        // The empty anonymous subclass lets TypeToken read the full generic argument. toString
        // spells out the nested type, and of() on the same ParameterizedType gives an equal token.
        TypeToken<Map<String, List<Integer>>> token = new TypeToken<Map<String, List<Integer>>>() {
        };
        assertEquals(Map.class, token.getRawType());
        ParameterizedType type = (ParameterizedType) token.getType();
        assertEquals(String.class, type.getActualTypeArguments()[0]);
        assertEquals("java.util.Map<java.lang.String, java.util.List<java.lang.Integer>>", token.toString());
        assertEquals(token, TypeToken.of(type));
    }

    @Test
    public void currencyUtilsKeepsTheCurrency() {
        Currency_Utils currency = new Currency_Utils(context);
        // The symbol is empty until addCurrency runs; after that, a fresh Currency_Utils returns
        // each of the three stored values by its key.
        assertEquals("", currency.getCurrencyValue("Currency_Symbol"));
        currency.addCurrency("INR", "1", "\u20b9 ");
        Currency_Utils again = new Currency_Utils(context);
        assertEquals("INR", again.getCurrencyValue("Currency"));
        assertEquals("1", again.getCurrencyValue("Currency_Value"));
        assertEquals("\u20b9 ", again.getCurrencyValue("Currency_Symbol"));
    }
}
