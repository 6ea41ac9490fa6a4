package com.selvirel.fabian.ui.fragment;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.selvirel.fabian.ui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One tab of LightActivity: the night-light exam prompts of one type, each with its light
 * operation. Type 2 新规灯光, 1 灯光操作, 3 语音模拟; in type 3 a tapped prompt is also spoken.
 */
public class LightFragment extends Fragment implements AdapterView.OnItemClickListener {
    ListView light_list;
    int type = 1;
    List<Map<String, String>> list;
    TextToSpeech textToSpeech;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 1);
        }
        if (type == 3) {
            textToSpeech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS && textToSpeech != null) {
                        textToSpeech.setLanguage(Locale.CHINA);
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_light, container, false);
        light_list = view.findViewById(R.id.light_list);
        light_list.setOnItemClickListener(this);
        initData();
        return view;
    }

    private void initData() {
        int arrayId;
        switch (type) {
            case 2:
                arrayId = R.array.light_type2;
                break;
            case 3:
                arrayId = R.array.light_type3;
                break;
            default:
                arrayId = R.array.light_type1;
                break;
        }
        // Each item is "prompt|operation".
        list = new ArrayList<>();
        for (String item : getResources().getStringArray(arrayId)) {
            int split = item.indexOf('|');
            Map<String, String> map = new HashMap<>();
            map.put("prompt", split < 0 ? item : item.substring(0, split));
            map.put("operation", split < 0 ? "" : item.substring(split + 1));
            list.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.item_light,
                new String[]{"prompt", "operation"}, new int[]{R.id.light_prompt, R.id.light_operation});
        light_list.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 3 && textToSpeech != null) {
            textToSpeech.speak(list.get(position).get("prompt"), TextToSpeech.QUEUE_FLUSH, null, "light");
        }
    }

    @Override
    public void onDestroy() {
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
        super.onDestroy();
    }
}
