/*
 * The texts of the program in five languages (0 English, 1 French, 2 German, 3 Spanish, 4 Italian),
 * one array per language read by index through texts. They are drawn with UppercaseFont, so they
 * use only characters its width table draws, and in wrapped texts '&' starts a new line.
 */
package unnamed;

/**
 * Every member is static, so the program reads StringTable.texts[i] with no instance. The five
 * language arrays share one index layout, and callers reach entries by arithmetic on it. texts[13
 * + game] gives a game name, so game 12 reads texts[25], the statsTitle DigitRecallScreen sets.
 * texts[181 + row] gives the five labels of the StatsCanvas table, and commentIndex returns 138 to
 * 152. Adding or removing one entry in a single array shifts every later index of that language
 * only. The same index would then show a different kind of text depending on the language chosen.
 */
public final class StringTable
{
	/**
	 * The texts of the current language. It starts on English and setLanguage moves it.
	 */
	public static String[] texts;

	/**
	 * The five language names, each written in its own language, in language order.
	 */
	public static String[] languageNames = {"English", "Français", "Deutsch", "Español", "Italiano"};

	/**
	 * Points texts at language 0 English, 1 French, 2 German, 3 Spanish or 4 Italian. Any other
	 * value gives English.
	 */
	public static void setLanguage(int language)
	{
		// Only the array reference held by texts changes here, not the strings. A text fetched
		// earlier and kept in a field keeps its old language until that code fetches it again.
		// Examples are the comment StatsCanvas picks in showNotify and the statsTitle a game
		// screen sets in its constructor. For example, after setLanguage(2), texts[9] reads
		// "Ergebnisse" where it read "Results" before.
		switch (language)
		{
			// French is language 1, matching its place as the second name in languageNames, so a
			// position in that list is the value to pass here.
			case 1:
				texts = FRENCH;
				// Each break ends the switch at its own case. Without this one, control would fall
				// into case 2 and leave texts on GERMAN after French was asked for.
				break;
			case 2:
				texts = GERMAN;
				break;
			// Spanish is language 3, the fourth entry of languageNames.
			case 3:
				texts = SPANISH;
				break;
			// Italian is language 4, the highest value with a case of its own.
			case 4:
				texts = ITALIAN;
				break;
			// Language 0 has no case of its own and lands here, as do negative values and values
			// from 5 up. setLanguage(0), setLanguage(-1) and setLanguage(9) all point texts at
			// ENGLISH, so after any call texts refers to one of the five arrays.
			default:
				texts = ENGLISH;
				break;
		}
	}

	/**
	 * Private, so other classes reach these strings only through texts. The empty strings fill
	 * unused places so that every later index stays where callers expect it. Entries 36 and 187,
	 * and likewise 37 and 186, are drawn as the two lines of one prompt through drawPrompt, so the
	 * first line reads on into the second. Entries 115-117, 162 and 175-177 begin or end with a
	 * space because a number or a type name is joined to them. StatsCanvas shows 12 questions as
	 * 12 + " q.", which reads "12 q.".
	 */
	private static final String[] ENGLISH = {
		// 0-4: not used
		"", "", "", "", "",
		// 5-6: heading over the language list of the first start
		"Choose your", "language",
		// 7-13: menu rows and screen titles: test, training, results, settings, help, about, exit
		"Test", "Training", "Results", "Settings", "Help", "About", "Exit",
		// 14-25: game names, games 1 to 12 (texts[13 + game])
		"Equations", "Price per kilo", "Giving change", "Card series", "Scales", "Shape series",
		"Number recall", "New words", "Hidden object", "Sheep", "Map route", "Digit by digit",
		// 26-28: test introduction, transition between games, end of the test
		"Four short games, one of each type. Give your best before the time runs out!&Press 5 to start.",
		"Well done! Catch your breath, the next game is coming.&Press 5 to go on.",
		"The test is over, well done!&Press 5 to see your results.",
		// 29-32: the four types of game (games 1-3, 4-6, 7-9, 10-12)
		"Calculation", "Logic", "Memory", "Attention",
		// 33-35: not used
		"", "", "",
		// 36: first line under the game while memorising (second line is 187)
		"Press 5",
		// 37: first line under the game while answering (second line is 186)
		"Answer with",
		// 38: exit question of the menu
		"Quit the program?",
		// 39-40: the answers of every question, and the sound setting: no, yes
		"No", "Yes",
		// 41: sound question of the first start
		"Play with sound?",
		// 42: not used
		"",
		// 43-45: game 7, number memory: while memorising, while typing, help
		"Memorise this number",
		"Type the number back",
		"A number appears: a plain number, a date or a list of numbers. Memorise it and press 5. It disappears: type it back with the keypad. The spaces are added for you.",
		// 46-48: game 8, new words: while memorising, one new word, several new words
		"Memorise the list", "Strike out the new word", "Strike out the new words",
		// 49: not used
		"",
		// 50-79: the thirty words of game 8
		"Apple", "Bread", "Chair", "Clock", "Cloud", "Horse", "House", "Lemon", "Mouse", "Piano",
		"River", "Shirt", "Snake", "Spoon", "Table", "Tiger", "Train", "Truck", "Water", "Beach",
		"Candle", "Garden", "Pencil", "Rabbit", "Window", "Bottle", "Carrot", "Castle", "Flower", "Guitar",
		// 80: game 8 help
		"Memorise the list of words, then press 5. One or more words are replaced by new ones and the list is shuffled. Move with 2 and 8, and strike out each new word with 5.",
		// 81-83: game 9, hidden object: while memorising, while answering, help
		"Memorise the row",
		"Which object was hidden?",
		"A row of objects appears. Memorise it, then press 5. One object is hidden: find it among the three objects below, with keys 1, 2 or 3.",
		// 84-86: game 4, card series: two heading lines, help
		"Which card completes", "the series?",
		"The cards follow a rule on their numbers or their colours. Find the rule and choose the face-down card among the three below, with keys 1, 2 or 3.",
		// 87-89: game 5, scales: two heading lines, help
		"Which object", "is the heaviest?",
		"Each scale compares two objects: the heavier one is on the lower side. Use all the scales to find the heaviest object and choose it with keys 1, 2 or 3.",
		// 90-92: game 6, shape series: two heading lines, help
		"Which shape", "comes next?",
		"The shapes follow a rule on their form or their colour. Find the rule and choose the shape that replaces the grey box, with keys 1, 2 or 3.",
		// 93-95: game 1, equations: two heading lines, help
		"Find the", "missing number",
		"Find the number hidden behind the question marks and type it with the keypad. Your answer is checked as soon as all its digits are typed.",
		// 96-99: game 2, price per kilo: label over the scale, two heading lines, help
		"Weight in kg",
		"What do the items", "on the scale cost?",
		"The sign gives the price of one kilo and the scale gives the weight. Multiply them and type the price to pay with the keypad.",
		// 100-103: game 3, giving change: two heading lines, label on the ticket, help
		"How much change", "do you give back?",
		"Price",
		"The ticket shows the price and the hand shows the money given. Work out the change to give back and type it with the keypad.",
		// 104-106: game 10, sheep: two heading lines, help
		"Which colour do", "most sheep have?",
		"Look at the flock and find the colour of most of the sheep. Answer quickly with keys 1, 2 or 3.",
		// 107-111: game 11, map route: two heading lines, start legend, label over the arrows, help
		"Follow the arrows.", "Where do you arrive?",
		"Start:", "Route:",
		"Start from the marker and follow the arrows, one square per arrow. Which letter marks the end of the route? Answer with keys 1, 2 or 3.",
		// 112-114: game 12, digit chain: while the digits are shown, while typing, help
		"Watch the digits",
		"Type the digits in order",
		"Digits appear one after another. Remember them all, then type them in the same order with the keypad.",
		// 115-117: results, last test: title, then the average between 116 and 117
		"Last test", "Average: ", " points",
		// 118-124: results, progress: title, then the curves: average, all types, the four types
		"Progress", "Average", "All types", "Calculation", "Logic", "Memory", "Attention",
		// 125-126: results, best scores: two heading lines
		"Best score", "for each game",
		// 127-129: settings rows: language, sound, reset
		"Language", "Sound", "Reset scores",
		// 130-131: not used
		"", "",
		// 132-136: pause menu: heading, resume, restart, help, quit
		"Pause", "Resume", "Restart", "Help", "Quit",
		// 137: help page of the menu
		"Train your brain a few minutes a day with twelve short games.&&Test: four games in a row, one of each type. Each game gives a score from 0 to 1000 and your last five tests are kept.&&Training: choose a type with left and right, a game with up and down, then press 5.&&Results: your last test, your progress over the last five tests and your best score in each game.&&In a game, answer with the keys shown on the screen. The left soft key pauses the game: you can resume, restart, read the help or quit.&&Right answers earn points and mistakes cost some. Answer well several times in a row and the game gets harder.",
		// 138-152: end of game comments, from the worst result to the best
		"Too many mistakes or too few answers. Take your time and try again!",
		"Careful: one answer in three is wrong. Aim for accuracy first.",
		"Fairly accurate, but slow. Keep practising.",
		"Quick, but watch out for mistakes.",
		"Good accuracy. Now try to answer faster.",
		"Good result! A little more speed and care.",
		"Fast and nearly always right. Very good!",
		"Very accurate! Try to speed up.",
		"Very accurate and quite fast. Well done!",
		"Excellent! Fast and precise.",
		"Brilliant! Hardly a single mistake.",
		"Not a single mistake! Now go faster.",
		"Perfect accuracy and good speed!",
		"Flawless and fast. Superb!",
		"A perfect game! Outstanding!",
		// 153: not used
		"",
		// 154-156: questions: restart the game, leave the game, erase the scores
		"Start again?", "Leave the game?", "Erase all scores?",
		// 157-161: not used
		"", "", "", "", "",
		// 162: put before the name of a type (121-124) under its curve
		"Your progress in ",
		// 163: comment under the curves of all types
		"Each colour is one type of game: compare your curves.",
		// 164-168: comment on a first test, by score band from the lowest
		"A first step. Play often and your score will rise.",
		"A fair start. Keep training every day.",
		"A good start! Now try to beat it.",
		"A very good start! You are in great shape.",
		"An excellent first test! Hard to beat.",
		// 169: the last test is better than the one before
		"You are improving. Keep it up!",
		// 170-171: not used
		"", "",
		// 172: the last test is not better than the one before
		"No progress this time. Try again!",
		// 173: not used
		"",
		// 174: no test taken yet
		"Take a test from the menu to see your results here.",
		// 175-177: end of game figures: after the questions, after the percent, after the score
		" q.", "%", " pts",
		// 178-180: the three results pages
		"Last test", "Progress", "Best scores",
		// 181-185: end of game table: questions, answered, right, percent right, score
		"Questions", "Answered", "Right", "Success", "Score",
		// 186: second line under the game while answering (first line is 37)
		"the keypad",
		// 187: second line under the game while memorising (first line is 36)
		"when you are ready",
		// 188: empty chart
		"No test yet",
		// 189: about page
		"Twelve short games to keep your mind sharp: calculation, logic, memory and attention.&&Version 1.0",
		// 190-200: comment on the last test, by average score in hundreds (0-99 to 1000)
		"Your brain is warming up. Play every day!",
		"A modest start. Regular training will help.",
		"You are getting going. Keep training.",
		"A fair result. You can do better!",
		"An average result. Keep up the effort.",
		"A good result! Your mind is alert.",
		"A very good result. Well done!",
		"Excellent! Your brain is in great shape.",
		"Remarkable! Few people do this well.",
		"Exceptional! A real champion.",
		"A perfect score! Incredible!",
		// 201: extra menu row that opens the web link
		"More games"
	};

	/**
	 * French uses the same layout as ENGLISH, index for index, so its bare number comments refer
	 * back to the English ones. The game-name row 14-25 must keep exactly twelve entries for
	 * texts[13 + game] to land on the right name; here texts[25] is "Chiffres en file". The
	 * wrapped texts 26-28 put a single '&' before their "Appuie sur 5" line. The help text 137
	 * puts '&&', two line starts in a row, between its paragraphs.
	 */
	private static final String[] FRENCH = {
		// 0-4
		"", "", "", "", "",
		// 5-6
		"Choisis ta", "langue",
		// 7-13
		"Test", "Entraînement", "Résultats", "Réglages", "Aide", "À propos", "Quitter",
		// 14-25
		"Équations", "Prix au kilo", "La monnaie", "Suite de cartes", "Balances", "Les formes",
		"Les nombres", "Mots nouveaux", "Objet caché", "Moutons", "Itinéraire", "Chiffres en file",
		// 26-28
		"Quatre petits jeux, un de chaque type. Fais de ton mieux avant la fin du temps!&Appuie sur 5 pour commencer.",
		"Bravo! Reprends ton souffle, le jeu suivant arrive.&Appuie sur 5 pour continuer.",
		"Le test est terminé, bravo!&Appuie sur 5 pour voir tes résultats.",
		// 29-32
		"Calcul", "Logique", "Mémoire", "Attention",
		// 33-35
		"", "", "",
		// 36
		"Appuie sur 5",
		// 37
		"Réponds avec",
		// 38
		"Quitter le programme?",
		// 39-40
		"Non", "Oui",
		// 41
		"Jouer avec le son?",
		// 42
		"",
		// 43-45
		"Retiens ce nombre",
		"Tape le nombre",
		"Un nombre apparaît: un simple nombre, une date ou une liste de nombres. Retiens-le et appuie sur 5. Il disparaît: tape-le avec le clavier. Les espaces sont ajoutés pour toi.",
		// 46-48
		"Retiens la liste", "Barre le mot nouveau", "Barre les mots nouveaux",
		// 49
		"",
		// 50-79
		"Pomme", "Pain", "Chaise", "Horloge", "Nuage", "Cheval", "Maison", "Citron", "Souris", "Piano",
		"Rivière", "Chemise", "Serpent", "Cuillère", "Table", "Tigre", "Train", "Camion", "Eau", "Plage",
		"Bougie", "Jardin", "Crayon", "Lapin", "Fenêtre", "Bouteille", "Carotte", "Château", "Fleur", "Guitare",
		// 80
		"Retiens la liste de mots, puis appuie sur 5. Un ou plusieurs mots sont remplacés par des nouveaux et la liste est mélangée. Déplace-toi avec 2 et 8, et barre chaque mot nouveau avec 5.",
		// 81-83
		"Retiens la rangée",
		"Quel objet est caché?",
		"Une rangée d'objets apparaît. Retiens-la, puis appuie sur 5. Un objet est caché: retrouve-le parmi les trois objets du bas, avec les touches 1, 2 ou 3.",
		// 84-86
		"Quelle carte complète", "la suite?",
		"Les cartes suivent une règle sur leurs nombres ou leurs couleurs. Trouve la règle et choisis la carte retournée parmi les trois du bas, avec les touches 1, 2 ou 3.",
		// 87-89
		"Quel objet est", "le plus lourd?",
		"Chaque balance compare deux objets: le plus lourd est du côté le plus bas. Sers-toi de toutes les balances pour trouver l'objet le plus lourd et choisis-le avec les touches 1, 2 ou 3.",
		// 90-92
		"Quelle forme", "vient ensuite?",
		"Les formes suivent une règle sur leur dessin ou leur couleur. Trouve la règle et choisis la forme qui remplace la case grise, avec les touches 1, 2 ou 3.",
		// 93-95
		"Trouve le nombre", "qui manque",
		"Trouve le nombre caché derrière les points d'interrogation et tape-le avec le clavier. Ta réponse est vérifiée dès que tous ses chiffres sont tapés.",
		// 96-99
		"Poids en kg",
		"Combien coûtent les", "objets sur la balance?",
		"L'étiquette donne le prix d'un kilo et la balance donne le poids. Multiplie-les et tape le prix à payer avec le clavier.",
		// 100-103
		"Combien de monnaie", "dois-tu rendre?",
		"Prix",
		"Le ticket montre le prix et la main montre l'argent donné. Calcule la monnaie à rendre et tape-la avec le clavier.",
		// 104-106
		"Quelle couleur ont", "la plupart des moutons?",
		"Regarde le troupeau et trouve la couleur de la plupart des moutons. Réponds vite avec les touches 1, 2 ou 3.",
		// 107-111
		"Suis les flèches.", "Où arrives-tu?",
		"Départ:", "Trajet:",
		"Pars du repère et suis les flèches, une case par flèche. Quelle lettre marque la fin du trajet? Réponds avec les touches 1, 2 ou 3.",
		// 112-114
		"Regarde les chiffres",
		"Tape les chiffres dans l'ordre",
		"Des chiffres apparaissent l'un après l'autre. Retiens-les tous, puis tape-les dans le même ordre avec le clavier.",
		// 115-117
		"Dernier test", "Moyenne: ", " points",
		// 118-124
		"Progression", "Moyenne", "Tous les types", "Calcul", "Logique", "Mémoire", "Attention",
		// 125-126
		"Meilleur score", "pour chaque jeu",
		// 127-129
		"Langue", "Son", "Effacer scores",
		// 130-131
		"", "",
		// 132-136
		"Pause", "Reprendre", "Recommencer", "Aide", "Quitter",
		// 137
		"Entraîne ton cerveau quelques minutes par jour avec douze petits jeux.&&Test: quatre jeux à la suite, un de chaque type. Chaque jeu donne un score de 0 à 1000 et tes cinq derniers tests sont gardés.&&Entraînement: choisis un type avec gauche et droite, un jeu avec haut et bas, puis appuie sur 5.&&Résultats: ton dernier test, ta progression sur les cinq derniers tests et ton meilleur score dans chaque jeu.&&Dans un jeu, réponds avec les touches indiquées à l'écran. La touche gauche met le jeu en pause: tu peux reprendre, recommencer, lire l'aide ou quitter.&&Les bonnes réponses rapportent des points, les erreurs en coûtent. Réponds bien plusieurs fois de suite et le jeu devient plus difficile.",
		// 138-152
		"Trop d'erreurs ou trop peu de réponses. Prends ton temps et réessaie!",
		"Attention, une réponse sur trois est fausse. Vise d'abord la justesse.",
		"Plutôt juste, mais lent. Continue à t'entraîner.",
		"Rapide, mais attention aux erreurs.",
		"Bonne précision. Essaie maintenant d'aller plus vite.",
		"Bon résultat! Encore un peu de vitesse et de soin.",
		"Rapide et presque toujours juste. Très bien!",
		"Très précis! Essaie d'accélérer.",
		"Très précis et assez rapide. Bravo!",
		"Excellent! Rapide et précis.",
		"Brillant! Presque aucune erreur.",
		"Aucune erreur! Maintenant, va plus vite.",
		"Précision parfaite et bonne vitesse!",
		"Sans faute et rapide. Superbe!",
		"Une partie parfaite! Exceptionnel!",
		// 153
		"",
		// 154-156
		"Recommencer?", "Quitter le jeu?", "Effacer tous les scores?",
		// 157-161
		"", "", "", "", "",
		// 162
		"Ta progression en ",
		// 163
		"Chaque couleur est un type de jeu: compare tes courbes.",
		// 164-168
		"Un premier pas. Joue souvent et ton score montera.",
		"Un début correct. Entraîne-toi chaque jour.",
		"Un bon début! Essaie maintenant de faire mieux.",
		"Un très bon début! Tu es en pleine forme.",
		"Un premier test excellent! Difficile de faire mieux.",
		// 169
		"Tu progresses. Continue comme ça!",
		// 170-171
		"", "",
		// 172
		"Pas de progrès cette fois. Réessaie!",
		// 173
		"",
		// 174
		"Fais un test depuis le menu pour voir tes résultats ici.",
		// 175-177
		" q.", "%", " pts",
		// 178-180
		"Dernier test", "Progression", "Meilleurs scores",
		// 181-185
		"Questions", "Répondues", "Justes", "Réussite", "Score",
		// 186
		"le clavier",
		// 187
		"quand tu es prêt",
		// 188
		"Pas encore de test",
		// 189
		"Douze petits jeux pour garder l'esprit vif: calcul, logique, mémoire et attention.&&Version 1.0",
		// 190-200
		"Ton cerveau se réveille. Joue chaque jour!",
		"Un début modeste. L'entraînement régulier t'aidera.",
		"Tu te mets en route. Continue à t'entraîner.",
		"Résultat correct. Tu peux faire mieux!",
		"Résultat moyen. Poursuis tes efforts.",
		"Bon résultat! Ton esprit est vif.",
		"Très bon résultat. Bravo!",
		"Excellent! Ton cerveau est en pleine forme.",
		"Remarquable! Peu de gens font aussi bien.",
		"Exceptionnel! Un vrai champion.",
		"Un score parfait! Incroyable!",
		// 201
		"Plus de jeux"
	};

	/**
	 * German uses the same layout. Entry 36 "Drücke 5," ends with a comma because the prompt goes
	 * on with 187 "wenn du bereit bist" on the next line, the pair ItemSequenceScreen draws while
	 * the row is on show. Entry 162 "Dein Verlauf: " is followed by a type name from 121-124, for
	 * example texts[122] gives "Dein Verlauf: Logik". Entry 175 " Fr." follows the question count,
	 * so StatsCanvas shows 12 questions as "12 Fr.".
	 */
	private static final String[] GERMAN = {
		// 0-4
		"", "", "", "", "",
		// 5-6
		"Wähle deine", "Sprache",
		// 7-13
		"Test", "Training", "Ergebnisse", "Einstellungen", "Hilfe", "Info", "Beenden",
		// 14-25
		"Gleichungen", "Kilopreis", "Wechselgeld", "Kartenfolge", "Waagen", "Formenfolge",
		"Zahlen merken", "Neue Wörter", "Was fehlt?", "Schafe", "Route", "Ziffernfolge",
		// 26-28
		"Vier kurze Spiele, eins von jeder Art. Gib dein Bestes, bevor die Zeit abläuft!&Drücke 5 zum Starten.",
		"Gut gemacht! Atme kurz durch, gleich kommt das nächste Spiel.&Drücke 5 zum Weitermachen.",
		"Der Test ist vorbei, gut gemacht!&Drücke 5 für deine Ergebnisse.",
		// 29-32
		"Rechnen", "Logik", "Gedächtnis", "Konzentration",
		// 33-35
		"", "", "",
		// 36
		"Drücke 5,",
		// 37
		"Antworte mit",
		// 38
		"Programm beenden?",
		// 39-40
		"Nein", "Ja",
		// 41
		"Mit Ton spielen?",
		// 42
		"",
		// 43-45
		"Merke dir die Zahl",
		"Tippe die Zahl ein",
		"Eine Zahl erscheint: eine einfache Zahl, ein Datum oder eine Zahlenreihe. Merke sie dir und drücke 5. Sie verschwindet: tippe sie mit der Tastatur ein. Die Leerzeichen kommen von selbst.",
		// 46-48
		"Merke dir die Liste", "Streiche das neue Wort", "Streiche die neuen Wörter",
		// 49
		"",
		// 50-79
		"Apfel", "Brot", "Stuhl", "Uhr", "Wolke", "Pferd", "Haus", "Zitrone", "Maus", "Klavier",
		"Fluss", "Hemd", "Schlange", "Löffel", "Tisch", "Tiger", "Zug", "Laster", "Wasser", "Strand",
		"Kerze", "Garten", "Bleistift", "Hase", "Fenster", "Flasche", "Karotte", "Burg", "Blume", "Gitarre",
		// 80
		"Merke dir die Wörter der Liste und drücke 5. Ein oder mehrere Wörter werden durch neue ersetzt und die Liste wird gemischt. Bewege dich mit 2 und 8 und streiche jedes neue Wort mit 5.",
		// 81-83
		"Merke dir die Reihe",
		"Was wurde verdeckt?",
		"Eine Reihe von Gegenständen erscheint. Merke sie dir und drücke 5. Ein Gegenstand wird verdeckt: finde ihn unter den drei Gegenständen unten, mit den Tasten 1, 2 oder 3.",
		// 84-86
		"Welche Karte setzt", "die Folge fort?",
		"Die Karten folgen einer Regel bei ihren Zahlen oder Farben. Finde die Regel und wähle die verdeckte Karte unter den drei Karten unten, mit den Tasten 1, 2 oder 3.",
		// 87-89
		"Welcher Gegenstand", "ist am schwersten?",
		"Jede Waage vergleicht zwei Gegenstände: der schwerere liegt auf der tieferen Seite. Nutze alle Waagen, um den schwersten Gegenstand zu finden, und wähle ihn mit den Tasten 1, 2 oder 3.",
		// 90-92
		"Welche Form", "kommt als Nächstes?",
		"Die Formen folgen einer Regel bei ihrer Gestalt oder Farbe. Finde die Regel und wähle die Form, die das graue Feld ersetzt, mit den Tasten 1, 2 oder 3.",
		// 93-95
		"Finde die", "fehlende Zahl",
		"Finde die Zahl hinter den Fragezeichen und tippe sie mit der Tastatur ein. Die Antwort wird geprüft, sobald alle Ziffern eingegeben sind.",
		// 96-99
		"Gewicht in kg",
		"Was kosten die Dinge", "auf der Waage?",
		"Das Schild zeigt den Preis für ein Kilo, die Waage zeigt das Gewicht. Multipliziere beides und tippe den Preis mit der Tastatur ein.",
		// 100-103
		"Wie viel Wechselgeld", "gibst du zurück?",
		"Preis",
		"Der Zettel zeigt den Preis, die Hand zeigt das gegebene Geld. Berechne das Wechselgeld und tippe es mit der Tastatur ein.",
		// 104-106
		"Welche Farbe haben", "die meisten Schafe?",
		"Sieh dir die Herde an und finde die Farbe der meisten Schafe. Antworte schnell mit den Tasten 1, 2 oder 3.",
		// 107-111
		"Folge den Pfeilen.", "Wo kommst du an?",
		"Start:", "Weg:",
		"Beginne bei der Markierung und folge den Pfeilen, ein Feld pro Pfeil. Welcher Buchstabe markiert das Ende des Weges? Antworte mit den Tasten 1, 2 oder 3.",
		// 112-114
		"Merke dir die Ziffern",
		"Tippe die Ziffern der Reihe nach",
		"Ziffern erscheinen nacheinander. Merke dir alle und tippe sie dann in derselben Reihenfolge mit der Tastatur ein.",
		// 115-117
		"Letzter Test", "Schnitt: ", " Punkte",
		// 118-124
		"Verlauf", "Durchschnitt", "Alle Arten", "Rechnen", "Logik", "Gedächtnis", "Konzentration",
		// 125-126
		"Bestwert", "für jedes Spiel",
		// 127-129
		"Sprache", "Ton", "Zurücksetzen",
		// 130-131
		"", "",
		// 132-136
		"Pause", "Weiter", "Neu starten", "Hilfe", "Beenden",
		// 137
		"Trainiere dein Gehirn jeden Tag ein paar Minuten mit zwölf kurzen Spielen.&&Test: vier Spiele nacheinander, eins von jeder Art. Jedes Spiel gibt 0 bis 1000 Punkte, und deine letzten fünf Tests werden gespeichert.&&Training: wähle eine Art mit links und rechts, ein Spiel mit oben und unten und drücke dann 5.&&Ergebnisse: dein letzter Test, dein Verlauf über die letzten fünf Tests und dein Bestwert in jedem Spiel.&&Im Spiel antwortest du mit den Tasten, die auf dem Bildschirm stehen. Die linke Softtaste hält das Spiel an: du kannst weiterspielen, neu starten, die Hilfe lesen oder aufhören.&&Richtige Antworten bringen Punkte, Fehler kosten welche. Antworte mehrmals hintereinander richtig und das Spiel wird schwerer.",
		// 138-152
		"Zu viele Fehler oder zu wenige Antworten. Lass dir Zeit!",
		"Vorsicht, jede dritte Antwort ist falsch. Achte zuerst auf Genauigkeit.",
		"Recht genau, aber langsam. Übe weiter.",
		"Schnell, aber achte auf Fehler.",
		"Gute Genauigkeit. Versuche jetzt, schneller zu sein.",
		"Gutes Ergebnis! Noch etwas mehr Tempo und Sorgfalt.",
		"Schnell und fast immer richtig. Sehr gut!",
		"Sehr genau! Versuche, schneller zu werden.",
		"Sehr genau und ziemlich schnell. Prima!",
		"Ausgezeichnet! Schnell und präzise.",
		"Brillant! Fast kein einziger Fehler.",
		"Kein einziger Fehler! Jetzt etwas schneller.",
		"Perfekte Genauigkeit und gutes Tempo!",
		"Fehlerlos und schnell. Super!",
		"Ein perfektes Spiel! Herausragend!",
		// 153
		"",
		// 154-156
		"Neu starten?", "Spiel verlassen?", "Alle Ergebnisse löschen?",
		// 157-161
		"", "", "", "", "",
		// 162
		"Dein Verlauf: ",
		// 163
		"Jede Farbe ist eine Spielart: vergleiche deine Kurven.",
		// 164-168
		"Ein erster Schritt. Spiele oft, dann steigt dein Ergebnis.",
		"Ein ordentlicher Anfang. Trainiere jeden Tag.",
		"Ein guter Anfang! Versuche jetzt, ihn zu übertreffen.",
		"Ein sehr guter Anfang! Du bist in Topform.",
		"Ein ausgezeichneter erster Test! Kaum zu schlagen.",
		// 169
		"Du wirst besser. Weiter so!",
		// 170-171
		"", "",
		// 172
		"Diesmal kein Fortschritt. Versuche es noch einmal!",
		// 173
		"",
		// 174
		"Mach im Menü einen Test, um hier deine Ergebnisse zu sehen.",
		// 175-177
		" Fr.", "%", " Pkt",
		// 178-180
		"Letzter Test", "Verlauf", "Bestwerte",
		// 181-185
		"Fragen", "Beantwortet", "Richtig", "Erfolg", "Punkte",
		// 186
		"der Tastatur",
		// 187
		"wenn du bereit bist",
		// 188
		"Noch kein Test",
		// 189
		"Zwölf kurze Spiele für einen wachen Geist: Rechnen, Logik, Gedächtnis und Konzentration.&&Version 1.0",
		// 190-200
		"Dein Gehirn wird gerade warm. Spiele jeden Tag!",
		"Ein bescheidener Anfang. Tägliches Training hilft.",
		"Du kommst in Schwung. Trainiere weiter.",
		"Ordentliches Ergebnis. Da geht noch mehr!",
		"Mittleres Ergebnis. Bleib dran.",
		"Gutes Ergebnis! Dein Kopf ist wach.",
		"Sehr gutes Ergebnis. Gut gemacht!",
		"Ausgezeichnet! Dein Gehirn ist in Topform.",
		"Bemerkenswert! Das schaffen nur wenige.",
		"Hervorragend! Ein echter Champion.",
		"Eine perfekte Punktzahl! Unglaublich!",
		// 201
		"Mehr Spiele"
	};

	/**
	 * Spanish uses the same layout. Entries 116 "Media: " and 117 " puntos" surround the average,
	 * so an average of 640 reads "Media: 640 puntos". Entry 176 "%" is appended to the percent
	 * with no space, so StatsCanvas shows 84 as "84%". Entries 39 and 40 keep the order no, then
	 * yes, as in every other array.
	 */
	private static final String[] SPANISH = {
		// 0-4
		"", "", "", "", "",
		// 5-6
		"Elige tu", "idioma",
		// 7-13
		"Test", "Entrenamiento", "Resultados", "Ajustes", "Ayuda", "Acerca de", "Salir",
		// 14-25
		"Ecuaciones", "Precio por kilo", "El cambio", "Serie de cartas", "Balanzas", "Las formas",
		"Los números", "Intrusas", "Objeto oculto", "Ovejas", "Itinerario", "Cifra a cifra",
		// 26-28
		"Cuatro juegos cortos, uno de cada tipo. ¡Da lo mejor de ti antes de que acabe el tiempo!&Pulsa 5 para empezar.",
		"¡Bien hecho! Respira un poco, llega el siguiente juego.&Pulsa 5 para seguir.",
		"¡El test ha terminado, bien hecho!&Pulsa 5 para ver tus resultados.",
		// 29-32
		"Cálculo", "Lógica", "Memoria", "Atención",
		// 33-35
		"", "", "",
		// 36
		"Pulsa 5",
		// 37
		"Responde con",
		// 38
		"¿Salir del programa?",
		// 39-40
		"No", "Sí",
		// 41
		"¿Jugar con sonido?",
		// 42
		"",
		// 43-45
		"Memoriza el número",
		"Escribe el número",
		"Aparece un número: un número simple, una fecha o una lista de números. Memorízalo y pulsa 5. Desaparece: escríbelo con el teclado. Los espacios se añaden solos.",
		// 46-48
		"Memoriza la lista", "Tacha la palabra nueva", "Tacha las palabras nuevas",
		// 49
		"",
		// 50-79
		"Manzana", "Pan", "Silla", "Reloj", "Nube", "Caballo", "Casa", "Limón", "Ratón", "Piano",
		"Río", "Camisa", "Serpiente", "Cuchara", "Mesa", "Tigre", "Tren", "Camión", "Agua", "Playa",
		"Vela", "Jardín", "Lápiz", "Conejo", "Ventana", "Botella", "Zanahoria", "Castillo", "Flor", "Guitarra",
		// 80
		"Memoriza la lista de palabras y pulsa 5. Una o varias palabras se cambian por otras nuevas y la lista se mezcla. Muévete con 2 y 8, y tacha cada palabra nueva con 5.",
		// 81-83
		"Memoriza la fila",
		"¿Qué objeto se ocultó?",
		"Aparece una fila de objetos. Memorízala y pulsa 5. Un objeto se oculta: encuéntralo entre los tres objetos de abajo, con las teclas 1, 2 o 3.",
		// 84-86
		"¿Qué carta completa", "la serie?",
		"Las cartas siguen una regla en sus números o sus colores. Descubre la regla y elige la carta boca abajo entre las tres de abajo, con las teclas 1, 2 o 3.",
		// 87-89
		"¿Qué objeto es", "el más pesado?",
		"Cada balanza compara dos objetos: el más pesado está en el lado más bajo. Usa todas las balanzas para encontrar el objeto más pesado y elígelo con las teclas 1, 2 o 3.",
		// 90-92
		"¿Qué forma", "viene después?",
		"Las formas siguen una regla en su figura o su color. Descubre la regla y elige la forma que sustituye la casilla gris, con las teclas 1, 2 o 3.",
		// 93-95
		"Encuentra el", "número que falta",
		"Encuentra el número oculto tras los signos de interrogación y escríbelo con el teclado. La respuesta se comprueba en cuanto escribes todas sus cifras.",
		// 96-99
		"Peso en kg",
		"¿Cuánto cuestan los", "objetos de la balanza?",
		"El cartel da el precio de un kilo y la balanza da el peso. Multiplícalos y escribe con el teclado el precio que hay que pagar.",
		// 100-103
		"¿Cuánto cambio", "debes devolver?",
		"Precio",
		"El ticket muestra el precio y la mano muestra el dinero entregado. Calcula el cambio que hay que devolver y escríbelo con el teclado.",
		// 104-106
		"¿De qué color es", "la mayoría de ovejas?",
		"Mira el rebaño y encuentra el color de la mayoría de las ovejas. Responde rápido con las teclas 1, 2 o 3.",
		// 107-111
		"Sigue las flechas.", "¿Adónde llegas?",
		"Salida:", "Ruta:",
		"Parte de la marca y sigue las flechas, una casilla por flecha. ¿Qué letra marca el final de la ruta? Responde con las teclas 1, 2 o 3.",
		// 112-114
		"Mira las cifras",
		"Escribe las cifras en orden",
		"Aparecen cifras una tras otra. Recuérdalas todas y escríbelas en el mismo orden con el teclado.",
		// 115-117
		"Último test", "Media: ", " puntos",
		// 118-124
		"Progreso", "Media", "Todos los tipos", "Cálculo", "Lógica", "Memoria", "Atención",
		// 125-126
		"Mejor puntuación", "de cada juego",
		// 127-129
		"Idioma", "Sonido", "Borrar puntos",
		// 130-131
		"", "",
		// 132-136
		"Pausa", "Continuar", "Reiniciar", "Ayuda", "Salir",
		// 137
		"Entrena tu cerebro unos minutos al día con doce juegos cortos.&&Test: cuatro juegos seguidos, uno de cada tipo. Cada juego da una puntuación de 0 a 1000 y se guardan tus cinco últimos tests.&&Entrenamiento: elige un tipo con izquierda y derecha, un juego con arriba y abajo, y pulsa 5.&&Resultados: tu último test, tu progreso en los cinco últimos tests y tu mejor puntuación en cada juego.&&En un juego, responde con las teclas indicadas en la pantalla. La tecla izquierda pone el juego en pausa: puedes continuar, reiniciar, leer la ayuda o salir.&&Las respuestas correctas dan puntos y los errores los quitan. Acierta varias veces seguidas y el juego se vuelve más difícil.",
		// 138-152
		"Demasiados errores o muy pocas respuestas. ¡Tómate tu tiempo y vuelve a intentarlo!",
		"Cuidado, una respuesta de cada tres es errónea. Busca primero la precisión.",
		"Bastante preciso, pero lento. Sigue practicando.",
		"Rápido, pero cuidado con los errores.",
		"Buena precisión. Ahora intenta ir más rápido.",
		"¡Buen resultado! Un poco más de rapidez y de cuidado.",
		"Rápido y casi siempre correcto. ¡Muy bien!",
		"¡Muy preciso! Intenta acelerar.",
		"Muy preciso y bastante rápido. ¡Bravo!",
		"¡Excelente! Rápido y preciso.",
		"¡Brillante! Casi ningún error.",
		"¡Ningún error! Ahora ve más rápido.",
		"¡Precisión perfecta y buena rapidez!",
		"Sin fallos y rápido. ¡Estupendo!",
		"¡Una partida perfecta! ¡Extraordinario!",
		// 153
		"",
		// 154-156
		"¿Empezar de nuevo?", "¿Salir del juego?", "¿Borrar todas las puntuaciones?",
		// 157-161
		"", "", "", "", "",
		// 162
		"Tu progreso en ",
		// 163
		"Cada color es un tipo de juego: compara tus curvas.",
		// 164-168
		"Un primer paso. Juega a menudo y tu puntuación subirá.",
		"Un comienzo correcto. Entrena cada día.",
		"¡Un buen comienzo! Ahora intenta superarlo.",
		"¡Muy buen comienzo! Estás en plena forma.",
		"¡Un primer test excelente! Difícil de superar.",
		// 169
		"Estás mejorando. ¡Sigue así!",
		// 170-171
		"", "",
		// 172
		"Esta vez no hay progreso. ¡Inténtalo de nuevo!",
		// 173
		"",
		// 174
		"Haz un test desde el menú para ver aquí tus resultados.",
		// 175-177
		" p.", "%", " pts",
		// 178-180
		"Último test", "Progreso", "Mejores puntos",
		// 181-185
		"Preguntas", "Respondidas", "Correctas", "Aciertos", "Puntos",
		// 186
		"el teclado",
		// 187
		"cuando estés listo",
		// 188
		"Aún no hay test",
		// 189
		"Doce juegos cortos para mantener la mente ágil: cálculo, lógica, memoria y atención.&&Versión 1.0",
		// 190-200
		"Tu cerebro se está despertando. ¡Juega cada día!",
		"Un comienzo modesto. Entrenar a menudo te ayudará.",
		"Te estás poniendo en marcha. Sigue entrenando.",
		"Resultado aceptable. ¡Puedes hacerlo mejor!",
		"Resultado medio. Sigue esforzándote.",
		"¡Buen resultado! Tu mente está despierta.",
		"Muy buen resultado. ¡Bien hecho!",
		"¡Excelente! Tu cerebro está en plena forma.",
		"¡Notable! Pocos lo hacen tan bien.",
		"¡Excepcional! Un auténtico campeón.",
		"¡Una puntuación perfecta! ¡Increíble!",
		// 201
		"Más juegos"
	};

	/**
	 * Italian is language 4, the last case of setLanguage and the last name in languageNames.
	 * Entry 177 " pt" follows the score, so StatsCanvas shows 510 points as "510 pt". Entry 175 "
	 * d." follows the question count, giving "12 d." for 12 questions.
	 */
	private static final String[] ITALIAN = {
		// 0-4
		"", "", "", "", "",
		// 5-6
		"Scegli la", "lingua",
		// 7-13
		"Test", "Allenamento", "Risultati", "Impostazioni", "Aiuto", "Informazioni", "Esci",
		// 14-25
		"Equazioni", "Prezzo al chilo", "Il resto", "Serie di carte", "Bilance", "Serie di forme",
		"I numeri", "Parole nuove", "Cosa manca?", "Pecore", "Percorso", "Cifra per cifra",
		// 26-28
		"Quattro giochi brevi, uno per tipo. Dai il massimo prima che scada il tempo!&Premi 5 per iniziare.",
		"Ben fatto! Riprendi fiato, arriva il gioco successivo.&Premi 5 per continuare.",
		"Il test è finito, ben fatto!&Premi 5 per vedere i risultati.",
		// 29-32
		"Calcolo", "Logica", "Memoria", "Attenzione",
		// 33-35
		"", "", "",
		// 36
		"Premi 5",
		// 37
		"Rispondi con",
		// 38
		"Uscire dal programma?",
		// 39-40
		"No", "Sì",
		// 41
		"Giocare con l'audio?",
		// 42
		"",
		// 43-45
		"Memorizza il numero",
		"Scrivi il numero",
		"Appare un numero: un numero semplice, una data o una lista di numeri. Memorizzalo e premi 5. Scompare: riscrivilo con la tastiera. Gli spazi vengono aggiunti da soli.",
		// 46-48
		"Memorizza la lista", "Cancella la parola nuova", "Cancella le parole nuove",
		// 49
		"",
		// 50-79
		"Mela", "Pane", "Sedia", "Orologio", "Nuvola", "Cavallo", "Casa", "Limone", "Topo", "Piano",
		"Fiume", "Camicia", "Serpente", "Cucchiaio", "Tavolo", "Tigre", "Treno", "Camion", "Acqua", "Spiaggia",
		"Candela", "Giardino", "Matita", "Coniglio", "Finestra", "Bottiglia", "Carota", "Castello", "Fiore", "Chitarra",
		// 80
		"Memorizza la lista di parole e premi 5. Una o più parole vengono sostituite da parole nuove e la lista viene mescolata. Spostati con 2 e 8 e cancella ogni parola nuova con 5.",
		// 81-83
		"Memorizza la fila",
		"Quale oggetto era nascosto?",
		"Appare una fila di oggetti. Memorizzala e premi 5. Un oggetto viene nascosto: ritrovalo tra i tre oggetti in basso, con i tasti 1, 2 o 3.",
		// 84-86
		"Quale carta completa", "la serie?",
		"Le carte seguono una regola sui numeri o sui colori. Trova la regola e scegli la carta coperta tra le tre in basso, con i tasti 1, 2 o 3.",
		// 87-89
		"Quale oggetto è", "il più pesante?",
		"Ogni bilancia confronta due oggetti: il più pesante sta sul lato più basso. Usa tutte le bilance per trovare l'oggetto più pesante e sceglilo con i tasti 1, 2 o 3.",
		// 90-92
		"Quale forma", "viene dopo?",
		"Le forme seguono una regola sulla figura o sul colore. Trova la regola e scegli la forma che sostituisce la casella grigia, con i tasti 1, 2 o 3.",
		// 93-95
		"Trova il", "numero mancante",
		"Trova il numero nascosto dietro i punti interrogativi e scrivilo con la tastiera. La risposta viene controllata appena tutte le cifre sono scritte.",
		// 96-99
		"Peso in kg",
		"Quanto costano gli", "oggetti sulla bilancia?",
		"Il cartello indica il prezzo di un chilo e la bilancia indica il peso. Moltiplicali e scrivi il prezzo da pagare con la tastiera.",
		// 100-103
		"Quanto resto", "devi dare?",
		"Prezzo",
		"Lo scontrino mostra il prezzo e la mano mostra i soldi dati. Calcola il resto da dare e scrivilo con la tastiera.",
		// 104-106
		"Di che colore sono", "quasi tutte le pecore?",
		"Guarda il gregge e trova il colore della maggior parte delle pecore. Rispondi in fretta con i tasti 1, 2 o 3.",
		// 107-111
		"Segui le frecce.", "Dove arrivi?",
		"Inizio:", "Percorso:",
		"Parti dal segnale e segui le frecce, una casella per freccia. Quale lettera segna la fine del percorso? Rispondi con i tasti 1, 2 o 3.",
		// 112-114
		"Guarda le cifre",
		"Scrivi le cifre in ordine",
		"Le cifre appaiono una dopo l'altra. Ricordale tutte, poi scrivile nello stesso ordine con la tastiera.",
		// 115-117
		"Ultimo test", "Media: ", " punti",
		// 118-124
		"Progressi", "Media", "Tutti i tipi", "Calcolo", "Logica", "Memoria", "Attenzione",
		// 125-126
		"Miglior punteggio", "per ogni gioco",
		// 127-129
		"Lingua", "Audio", "Azzera punti",
		// 130-131
		"", "",
		// 132-136
		"Pausa", "Riprendi", "Ricomincia", "Aiuto", "Esci",
		// 137
		"Allena il cervello qualche minuto al giorno con dodici brevi giochi.&&Test: quattro giochi di fila, uno per tipo. Ogni gioco dà un punteggio da 0 a 1000 e gli ultimi cinque test vengono salvati.&&Allenamento: scegli un tipo con sinistra e destra, un gioco con su e giù, poi premi 5.&&Risultati: l'ultimo test, i progressi negli ultimi cinque test e il miglior punteggio in ogni gioco.&&In un gioco, rispondi con i tasti indicati sullo schermo. Il tasto sinistro mette il gioco in pausa: puoi riprendere, ricominciare, leggere l'aiuto o uscire.&&Le risposte giuste danno punti, gli errori ne tolgono. Rispondi bene più volte di fila e il gioco diventa più difficile.",
		// 138-152
		"Troppi errori o troppe poche risposte. Prenditi il tuo tempo e riprova!",
		"Attenzione, una risposta su tre è sbagliata. Punta prima sulla precisione.",
		"Abbastanza preciso, ma lento. Continua ad allenarti.",
		"Veloce, ma attento agli errori.",
		"Buona precisione. Ora prova ad andare più veloce.",
		"Buon risultato! Ancora un po' di velocità e di cura.",
		"Veloce e quasi sempre giusto. Molto bene!",
		"Molto preciso! Prova ad accelerare.",
		"Molto preciso e abbastanza veloce. Bravo!",
		"Eccellente! Veloce e preciso.",
		"Brillante! Quasi nessun errore.",
		"Nessun errore! Ora vai più veloce.",
		"Precisione perfetta e buona velocità!",
		"Senza errori e veloce. Superbo!",
		"Una partita perfetta! Straordinario!",
		// 153
		"",
		// 154-156
		"Ricominciare?", "Uscire dal gioco?", "Cancellare tutti i punteggi?",
		// 157-161
		"", "", "", "", "",
		// 162
		"I tuoi progressi in ",
		// 163
		"Ogni colore è un tipo di gioco: confronta le tue curve.",
		// 164-168
		"Un primo passo. Gioca spesso e il punteggio salirà.",
		"Un inizio discreto. Allenati ogni giorno.",
		"Un buon inizio! Ora prova a superarlo.",
		"Un ottimo inizio! Sei in piena forma.",
		"Un primo test eccellente! Difficile fare meglio.",
		// 169
		"Stai migliorando. Continua così!",
		// 170-171
		"", "",
		// 172
		"Nessun progresso questa volta. Riprova!",
		// 173
		"",
		// 174
		"Fai un test dal menu per vedere qui i tuoi risultati.",
		// 175-177
		" d.", "%", " pt",
		// 178-180
		"Ultimo test", "Progressi", "Migliori punteggi",
		// 181-185
		"Domande", "Risposte", "Giuste", "Successo", "Punteggio",
		// 186
		"la tastiera",
		// 187
		"quando sei pronto",
		// 188
		"Ancora nessun test",
		// 189
		"Dodici brevi giochi per tenere la mente sveglia: calcolo, logica, memoria e attenzione.&&Versione 1.0",
		// 190-200
		"Il tuo cervello si sta svegliando. Gioca ogni giorno!",
		"Un inizio modesto. Allenarti spesso ti aiuterà.",
		"Ti stai mettendo in moto. Continua ad allenarti.",
		"Risultato discreto. Puoi fare di meglio!",
		"Risultato nella media. Non mollare.",
		"Buon risultato! La tua mente è sveglia.",
		"Ottimo risultato. Ben fatto!",
		"Eccellente! Il tuo cervello è in gran forma.",
		"Notevole! Pochi fanno così bene.",
		"Eccezionale! Un vero campione.",
		"Un punteggio perfetto! Incredibile!",
		// 201
		"Altri giochi"
	};

	/**
	 * Static initializers run in the order they appear in the class, so this block must stay below
	 * the five array declarations. Placed above them, it would run while ENGLISH is still null and
	 * leave texts null until setLanguage is called.
	 */
	static
	{
		// Any read of texts made before the first setLanguage call gets English.
		texts = ENGLISH;
	}
}
