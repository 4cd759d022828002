package com.selsavik.rto.assamese;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: a menu that opens the question bank, traffic signs, the exam and About. Each list
 * screen gets its database path in the "key" extra.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        open(R.id.btn_question_bank, Question_Bank.class, "List/Question_Bank");
        open(R.id.btn_traffic_signs, Question_Bank.class, "List/Traffic_Signs");
        open(R.id.btn_exam, Exam.class, "List/Exam");
        open(R.id.btn_about, About.class, null);
    }

    private void open(int id, final Class<?> screen, final String key) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, screen);
                if (key != null) {
                    intent.putExtra("key", key);
                }
                startActivity(intent);
            }
        });
    }
}
