package logic;

// Запуск из командной строки: создание шрифта и сохранение в файл
public class Main {
	public static void main(String[] args) {
		// Exactly six arguments are required; any other count exits with status 1.
		if (args.length != 6) {
			System.err.println("Usage: logic.Main <name> <size> <bold> <italic> <antialiased> <path>");
			System.exit(1);
		}
		FontGenerator generator = new FontGenerator();
		generator.createFont(args[0], Integer.parseInt(args[1]), Boolean.parseBoolean(args[2]),
				Boolean.parseBoolean(args[3]), Boolean.parseBoolean(args[4]));
		// A failed save also exits with status 1.
		if (!generator.saveFont(args[5])) System.exit(1);
	}
}
