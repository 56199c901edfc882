(ns velvalix.core)

(defn -main
  "Starts the program: prints the command-line arguments on one line, separated by single spaces."
  [& args]
  (apply println args))

(defn -clone
  "Copies the instance: velvalix.core holds no state, so a new instance is its copy."
  [this]
  (velvalix.core.))
