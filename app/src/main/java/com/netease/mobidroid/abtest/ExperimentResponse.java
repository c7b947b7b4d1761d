/*
 * Holds an experiment reply as an array of experiments and a variable map. It serialises them back
 * to a JSON string with an "experiments" array, each entry carrying experimentId, versionId and a
 * variables array, and a "variables" object.
 */
package com.netease.mobidroid.abtest;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExperimentResponse {
    private Experiment[] experiments;
    private Map<String, Object> variables;

    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        JSONArray expArray = new JSONArray();

        JSONObject variablesJson = new JSONObject();

        // Each half sits in its own try block, so a failure while writing experiments still lets
        // variables be written. A null array or map simply leaves its key out.
        try {
            if (this.experiments != null) {
                for (Experiment exper : this.experiments) {
                    JSONObject currExp = new JSONObject();
                    currExp.put("experimentId", exper.getExperimentId());
                    currExp.put("versionId", exper.getVersionId());

                    JSONArray jVariables = new JSONArray();
                    String[] variables = exper.getVariables();
                    // If an experiment's getVariables returns null, this loop throws and control
                    // reaches the catch before "experiments" is put. The output then has no
                    // experiments key at all.
                    for (String var : variables) {
                        jVariables.put(var);
                    }
                    currExp.put("variables", jVariables);

                    expArray.put(currExp);
                }

                jsonObject.put("experiments", expArray);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (this.variables != null) {
                for (Map.Entry<String, Object> entry : this.variables.entrySet()) {
                    variablesJson.put(entry.getKey(), entry.getValue());
                }

                jsonObject.put("variables", variablesJson);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return jsonObject.toString();
    }

    public Experiment[] getExperiments() {
        return experiments;
    }

    public void setExperiments(Experiment[] experiments) {
        this.experiments = experiments;
    }

    public Map<String, Object> getVariables() {
        return variables;
    }

    public void setVariables(Map<String, Object> variables) {
        this.variables = variables;
    }
}
