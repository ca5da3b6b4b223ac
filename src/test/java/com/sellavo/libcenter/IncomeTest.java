/*
 * Robolectric tests drive the live-income screens: the balance overview with its order and
 * withdrawal lists, withdrawing to a bank card, and deleting and adding cards. The @Before step
 * signs in, opens LiveIncomeActivity and waits until the balance reads 520, so each test starts
 * from a loaded screen. Tests move on by clicking a view and taking the started activity from
 * Screens.next. They check view texts, list sizes and the latest toast. Where a case needs another
 * account, the stored JWT is swapped and a fresh screen is opened.
 */
package com.sellavo.libcenter;

import static app.main.Screens.open;
import static app.main.Screens.row;
import static app.main.Screens.text;
import static app.main.Screens.toast;
import static com.sellavo.libcenter.Views.rows;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.common.prefs.PrefKey;
import app.common.prefs.PrefsManager;
import app.main.Screens;

import com.sellavo.libbiz.model.liveincome.BankModel;
import com.sellavo.libcenter.view.activity.AddBankCardActivity;
import com.sellavo.libcenter.view.activity.BankActivity;
import com.sellavo.libcenter.view.activity.IncomeWithdrawActivity;
import com.sellavo.libcenter.view.activity.LiveIncomeActivity;
import com.sellavo.libcenter.view.fragment.IncomeOrderFragment;
import com.sellavo.libcenter.view.fragment.WithdrawApplyFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    /**
     * Set before each test. Later steps also use it as a Context for string resources while other
     * screens are in front.
     */
    private LiveIncomeActivity income;

    @Before
    public void openIncome() {
        Screens.signIn();
        income = open(LiveIncomeActivity.class, new Intent());
        // Polls until the loaded balance shows, so no test acts on the empty layout.
        Screens.waitUntil(() -> text(income, R.id.tv_income_money).equals("520"));
    }

    /**
     * setText replaces the previous amount, so each call tests exactly the given string.
     */
    private void type(IncomeWithdrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText(amount);
        Screens.click(withdraw, R.id.tv_withdraw);
    }

    @Test
    public void overviewShowsBalancesAndBothLists() {
        assertEquals("￥10", text(income, R.id.tv_income_frozen));
        assertEquals("￥800", text(income, R.id.tv_income_entry));
        // Both fragments fill their lists separately, so the wait polls until the order list has
        // two rows and the withdrawal list has one.
        Screens.waitUntil(() -> rows(Views.fragment(income, IncomeOrderFragment.class)) == 2
                && rows(Views.fragment(income, WithdrawApplyFragment.class)) == 1);
    }

    @Test
    public void withdrawGoesToTheFirstCardAndCloses() {
        Screens.click(income, R.id.tv_income_withdraw_button);
        IncomeWithdrawActivity withdraw = Screens.next(IncomeWithdrawActivity.class);
        assertEquals("中国工商银行", text(withdraw, R.id.tv_withdraw_bank_name));
        type(withdraw, "100");
        // The withdrawal response arrives asynchronously, so success is detected by waiting on
        // isFinishing.
        Screens.waitUntil(withdraw::isFinishing);
        assertEquals(income.getString(R.string.success), toast());
    }

    @Test
    public void withdrawRefusesNonDigitsOddAmountsOverBalanceAndASecondOneADay() {
        BankModel cards = new BankModel();
        cards.data.add(new BankModel.DataBean());
        // Opened directly with one empty card and a balance extra of 52000. At that balance, 55
        // and 530 below trip different limit messages.
        IncomeWithdrawActivity withdraw = open(IncomeWithdrawActivity.class, new Intent().putExtra("bankModel", cards).putExtra("balance", 52000));
        // A negative amount and an empty amount both give the same correct-amount toast.
        type(withdraw, "-10");
        assertEquals(income.getString(R.string.input_correct_money), toast());
        type(withdraw, "");
        assertEquals(income.getString(R.string.input_correct_money), toast());
        // 55 gets the first limit message and 530 gets the second, so the two limits are checked
        // separately.
        type(withdraw, "55");
        assertEquals(income.getString(R.string.withdraw_money_limit_one), toast());
        type(withdraw, "530");
        assertEquals(income.getString(R.string.withdraw_money_limit_two), toast());

        PrefsManager.getInstance().putString(PrefKey.JWT, "stand-in-jwt-2"); // the account that withdrew today
        // A new screen is opened so its requests use the swapped token. A balance of 30 shows that
        // the second account's data has loaded before the click.
        LiveIncomeActivity withdrawnToday = open(LiveIncomeActivity.class, new Intent());
        Screens.waitUntil(() -> text(withdrawnToday, R.id.tv_income_money).equals("30"));
        Screens.click(withdrawnToday, R.id.tv_income_withdraw_button);
        // For this account, tapping withdraw yields the once-a-day toast.
        assertEquals(income.getString(R.string.today_withdraw), toast());
    }

    @Test
    public void deletingACardRemovesThatCard() {
        income.getSubtitleView().performClick();
        BankActivity bank = Screens.next(BankActivity.class);
        RecyclerView list = bank.findViewById(R.id.rv_bank);
        // Four rows are shown: row 0 is the add-card entry used in the next test, and the cards
        // start at row 1.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        // After row 2 is deleted, the card that followed it moves up into row 2, which the checks
        // below confirm.
        row(list, 2).findViewById(R.id.tv_delete_bank_card).performClick();
        Screens.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("中国工商银行", text(row(list, 1), R.id.iv_bank_name));
        assertEquals("招商银行", text(row(list, 2), R.id.iv_bank_name));
    }

    @Test
    public void addingACardNeedsRealNameStatusTwo() {
        income.getSubtitleView().performClick();
        RecyclerView list = Screens.next(BankActivity.class).findViewById(R.id.rv_bank);
        row(list, 0).findViewById(R.id.ll_add_bank).performClick();
        AddBankCardActivity add = Screens.next(AddBankCardActivity.class);
        // The holder name must load before the form is filled.
        Screens.waitUntil(() -> text(add, R.id.tv_bank_user_name).equals("Dalin Tester"));
        Screens.click(add, R.id.tv_bank_name);
        // The bank picker is a dialog. Tapping its row 1 copies that bank's name into the bank
        // field.
        Dialog banks = ShadowDialog.getLatestDialog();
        row(banks.findViewById(R.id.rv_choose_bank), 1).performClick();
        assertEquals("中国建设银行", text(add, R.id.tv_bank_name));
        ((EditText) add.findViewById(R.id.et_bank_card_id)).setText("6217000000000012");
        ((EditText) add.findViewById(R.id.et_bank_deposit)).setText("Beijing branch");
        Screens.click(add, R.id.tv_add_bank_card_confirm);
        // Confirming with every field set finishes the add screen.
        Screens.waitUntil(add::isFinishing);

        PrefsManager.getInstance().putString(PrefKey.JWT, "stand-in-jwt-2"); // the account without a real-name check
        AddBankCardActivity unverified = open(AddBankCardActivity.class, new Intent());
        // With the second account, the add screen closes on its own and shows the can't-add toast.
        Screens.waitUntil(unverified::isFinishing);
        assertEquals(income.getString(R.string.can_not_add_card), toast());
    }
}
