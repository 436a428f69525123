/*
 * Reads two text fields when the calculate button is pressed and writes either a prompt or the
 * value with its band into the result view. onCreate finds the three views before attaching the
 * click listener, because the inner listener reads the activity's fields on every click. parse
 * turns each field into a number and getBand names the range.
 */
package com.pelbebex.pushups.workout.homeworkouts.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.pelbebex.pushups.workout.homeworkouts.R;

import java.util.Locale;

/**
 * The health calculator: the body mass index from the weight in kg and the height in cm, with its
 * band. An empty or zero field is told instead of a result.
 */
public class CalculatorActivity extends AppCompatActivity {
    public EditText weightInput, heightInput;
    public TextView resultText;

    /**
     * Bands are half-open: 18.5 already counts as Normal, 25 as Overweight and 30 as Obese.
     */
    public static String getBand(double bmi) {
        if (bmi < 18.5) {
            return "Underweight";
        } else if (bmi < 25) {
            return "Normal";
        } else if (bmi < 30) {
            return "Overweight";
        }
        return "Obese";
    }

    public class CalculateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            double weight = parse(weightInput);
            // Height is entered in centimetres, and dividing by 100 gives metres, so 175 becomes
            // 1.75.
            double height = parse(heightInput) / 100;
            // parse turns an empty or unreadable field into 0, which this check catches. It also
            // rejects negative entries, so no division by zero follows.
            if (weight <= 0 || height <= 0) {
                resultText.setText("Please enter your weight and height");
                return;
            }
            // For 70 kg and 1.75 m: 70 / 3.0625 ≈ 22.86.
            double bmi = weight / (height * height);
            // Locale.US keeps the decimal separator a dot whatever the device locale, so the
            // example prints "BMI 22.9: Normal".
            resultText.setText(String.format(Locale.US, "BMI %.1f: %s", bmi, getBand(bmi)));
        }
    }

    /** An empty or unreadable field reads as 0. */
    public static double parse(EditText input) {
        try {
            return Double.parseDouble(input.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculator);
        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar becomes the support action bar here, so the up arrow and title set below
        // apply to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("BMI Calculator");
        weightInput = findViewById(R.id.weight);
        heightInput = findViewById(R.id.height);
        resultText = findViewById(R.id.result);
        findViewById(R.id.calculate).setOnClickListener(new CalculateClickListener());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and acts like the back
        // key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
