/*
 * Holds a date picker's colors, year range and a millisecond value, plus two observable holders.
 * Both holders are made by m1_2.f with the policy A1_2.a: one holds the current LocalDate, and the
 * other a dialog flag that starts false. getDate reads the first holder and casts its value back
 * to LocalDate.
 */
package app.ui.theme;

import c0.A1_2;
import c0.m1_2;
import c0.v0_2;

import java.time.LocalDate;

import kotlin.ranges.IntRange;

import org.jetbrains.annotations.NotNull;

public final class DatePickerState {

    @NotNull
    public final SwitchColors colors;

    @NotNull
    public final v0_2 dateState;

    @NotNull
    public final v0_2 showingDialog;
    public final long timeMillis;

    @NotNull
    public final IntRange yearRange;

    public DatePickerState(LocalDate localDate, SwitchColors switchColors, IntRange intRange, long timeMillis) {
        this.colors = switchColors;
        this.yearRange = intRange;
        this.timeMillis = timeMillis;
        A1_2 policy = A1_2.a;
        this.dateState = m1_2.f(localDate, policy);
        this.showingDialog = m1_2.f(Boolean.FALSE, policy);
    }

    @NotNull
    public final LocalDate getDate() {
        // The constructor stores a LocalDate in this holder, and that is what makes the cast
        // valid.
        return (LocalDate) this.dateState.getValue();
    }
}
