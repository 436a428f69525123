package unnamed;

import android.app.Application;

/**
 * The app's Application. It keeps itself in {@link #instance} for code that has no context at hand,
 * and holds the store address and the texts that the lists hand on as each item's description.
 */
public class AppContext extends Application {
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";

    public static AppContext instance;

    /** One description for each exercise of R.array.training_list_title, in its order. */
    public static final String[] trainingDescriptions = {
            "Start in a plank with your hands under your shoulders. Lower your chest to the floor, then push back up.",
            "Stand with your feet shoulder-width apart. Sit back and down until your thighs are level, then stand up.",
            "Step forward and bend both knees to 90 degrees. Push back to standing and switch legs.",
            "Hold your body straight on your forearms and toes. Keep your hips level and breathe.",
            "Lie on your back with your knees bent. Curl your shoulders off the floor, then lower them slowly.",
            "Jump your feet apart while raising your arms overhead, then jump back to the start.",
            "Squat, kick your feet back to a plank, bring them in again and jump up.",
            "From a plank, drive your knees towards your chest one after the other, fast.",
            "Lean your back against a wall and slide down until your knees are at 90 degrees. Hold.",
            "Lie on your back with straight legs. Raise them to vertical and lower them without touching the floor.",
            "Lie on your back and bring each elbow towards the opposite knee in a pedalling motion.",
            "With your hands on a chair behind you, bend your elbows to lower your body, then press up.",
            "Lie on your back with your knees bent. Lift your hips until your body forms a straight line.",
            "Run on the spot, bringing your knees up to hip height.",
    };

    /** One description for each food of R.array.food_name, in its order. */
    public static final String[] foodDescriptions = {
            "Bananas give quick energy and potassium before a workout.",
            "Oats release their energy slowly and keep you full for longer.",
            "Eggs are rich in protein that helps your muscles recover.",
            "Almonds provide healthy fats, fibre and vitamin E.",
            "Spinach is full of iron, vitamins and minerals for very few calories.",
            "Salmon brings protein and omega-3 fats that help recovery.",
    };

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
